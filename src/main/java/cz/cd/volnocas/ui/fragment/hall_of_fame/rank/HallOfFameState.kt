package cz.cd.volnocas.ui.fragment.hall_of_fame.rank

import cz.cd.volnocas.domain.model.HallOfFameChange
import cz.cd.volnocas.domain.network.entity.ApiHallOfFame
import cz.cd.volnocas.domain.storage.local.prefs.model.AppUser

import java.io.IOException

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
}
