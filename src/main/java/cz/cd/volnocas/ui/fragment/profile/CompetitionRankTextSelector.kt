/*
 * Turns a ProfileState into the formatted competition-rank text, or null when the hall of fame,
 * its user rank or the competition rank is missing.
 */
package cz.cd.volnocas.ui.fragment.profile

import android.widget.TextView
import cz.cd.volnocas.R

/**
 * Selects formatted text of competition rank info
 * */
internal class CompetitionRankTextSelector(
    private val textView: TextView
) : (ProfileState) -> String? {

    override fun invoke(state: ProfileState): String? {
        return state
            .hallOfFame
            ?.userRank
            ?.rankInCompetition?.let {
                // The TextView supplies only the context used to resolve the format string.
                textView
                    .context
                    .getString(R.string.hall_of_fame_rank_in_competition, it)
            }
    }

}
