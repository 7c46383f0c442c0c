/*
 * Builds the overall rank title from the user's rank and adds " | " and the rank name when that
 * name is non-empty. It gives an empty string when there is no user rank.
 */
package cz.cd.volnocas.ui.fragment.hall_of_fame.rank

import android.widget.TextView
import cz.cd.volnocas.R

internal class RankTitleProvider(private val textView: TextView) : (HallOfFameState) -> CharSequence {
    override fun invoke(state: HallOfFameState): CharSequence =
            state.hallOfFame?.userRank?.let { rank ->
                var text = textView.context.getString(R.string.hall_of_fame_rank_user_overall, rank.rank)

                // An empty rankName adds nothing, so the title never ends in a bare separator.
                if (rank.rankName.isNotEmpty()) {
                    text += " | ${rank.rankName}"
                }

                text
            } ?: ""
}
