package cz.cd.volnocas.ui.fragment.hall_of_fame.rank

import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import cz.cd.volnocas.domain.model.HallOfFameChange
import cz.cd.volnocas.domain.network.entity.ApiHallOfFame
import cz.cd.volnocas.domain.storage.local.prefs.model.AppUser
import cz.cd.volnocas.ui.viewholder.hall_of_fame.HallOfFameItem

import java.io.IOException
import java.util.concurrent.TimeUnit

data class HallOfFameState(
    val user: AppUser? = null,
    val hallOfFame: ApiHallOfFame? = null,
    val hallOfFameChange: HallOfFameChange? = null,
    val error: IOException? = null,
    val isLoading: Boolean = false
) {

    /**
     * Loading data clears any earlier error, so the state never holds both data and an error from
     * separate attempts.
     */
    fun hallOfFameLoaded(data: ApiHallOfFame) = copy(
        hallOfFame = data,
        error = null
    )

    /**
     * An error clears previously loaded data rather than leaving stale results on screen.
     */
    fun hallOfFameError(e: IOException) = copy(
        hallOfFame = null,
        error = e
    )

    // region Values the hall of fame screen shows, read from the fields above
    val profileVisible: Boolean get() = user != null
    val profileImageDimension: Int get() = if (user?.imageUrl != null) MATCH_PARENT else WRAP_CONTENT
    val profileName: CharSequence get() = DisplayNameSelector(this).orEmpty()
    val profileEmail: CharSequence get() = EmailSelector(this).orEmpty()
    val profilePointsVisible: Boolean get() = PointsRewardCheck(this)
    val profileRankingVisible: Boolean get() = CompetitionRankCheck(this)

    val rankingSubtitleVisible: Boolean get() = hallOfFame != null
    /** The top ranks, then the ranks around the user's own; each row knows the user's rank. */
    val rankingList: List<HallOfFameItem> get() = rankItems { firstRanks }
    val totalRankingList: List<HallOfFameItem> get() = rankItems { ranksAround }
    val rankingListVisible: Boolean get() = HasRankingsChecker(this)

    private fun rankItems(ranks: ApiHallOfFame.ApiUserRank.() -> List<ApiHallOfFame.ApiRank>) =
        hallOfFame?.userRank?.let { userRank -> userRank.ranks().map { HallOfFameItem(userRank.rank, it) } }.orEmpty()

    val competitionVisible: Boolean get() = HasCompetitionChecker(this)
    val competitionTitle: CharSequence get() = CompetitionTitleSelector(this).orEmpty()
    /** Whole days left until the competition ends; 0 without a competition. */
    val competitionInfo: CompetitionInfo
        get() = CompetitionInfo(hallOfFame?.competition?.let {
            TimeUnit.MILLISECONDS.toDays(it.endDateParsed().time - System.currentTimeMillis()).toInt().coerceAtLeast(0)
        } ?: 0)

    /** Opened after a finished trip, the screen ends with a button leading on. */
    val finishButtonVisible: Boolean get() = HasChangeChecker(this)
    val scrimEnabled: Boolean get() = LoadingSelector(this)

    data class CompetitionInfo(val finishesIn: Int)
    // endregion
}
