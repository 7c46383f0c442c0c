/*
 * Formats the user's competition rank with the competition rank string; null when the hall of
 * fame, the user rank or the competition rank is missing.
 */
package cz.cd.volnocas.ui.fragment.hall_of_fame.rank

import android.widget.TextView
import cz.cd.volnocas.R

internal class RankInCompetitionLabel(private val textView: TextView) : (HallOfFameState) -> String? {
    override fun invoke(state: HallOfFameState): String? =
            state.hallOfFame?.userRank?.rankInCompetition?.let { rank ->
                textView.context.getString(R.string.hall_of_fame_rank_in_competition, rank)
            }
}
