/*
 * Builds the formatted user-rank text from a ProfileState, or returns null if the hall of fame,
 * user rank or rank is absent.
 */
package cz.cd.volnocas.ui.fragment.profile

import android.widget.TextView
import cz.cd.volnocas.R

/**
 * Selects formatted text of user rank info
 * */
internal class UserRankTextSelector(
    private val textView: TextView
) : (ProfileState) -> String? {

    override fun invoke(state: ProfileState): String? {
        return state
            .hallOfFame
            ?.userRank
            ?.rank
            ?.let {
                // The TextView supplies only the context used to resolve the format string.
                textView
                    .context
                    .getString(R.string.hall_of_fame_rank_in_competition, it)
            }
    }
}
