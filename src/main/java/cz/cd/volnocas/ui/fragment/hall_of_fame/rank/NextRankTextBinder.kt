/*
 * Writes the points still needed and the name of the next rank into the text view. It returns
 * whether it did so, so the caller can decide whether to show the view.
 */
package cz.cd.volnocas.ui.fragment.hall_of_fame.rank

import android.widget.TextView
import cz.cd.volnocas.R

internal class NextRankTextBinder(
        private val textView: TextView) : (HallOfFameState) -> Boolean {
    override fun invoke(state: HallOfFameState): Boolean {
        val hallOfFame = state.hallOfFame
        val pointsNeeded = hallOfFame?.userRank?.pointsNeeded
        val nextRank = hallOfFame?.userRank?.nextRank
        // A missing value, the -1 points marker, or an empty rank name all return false and leave
        // the current text as it is.
        if (pointsNeeded == null || pointsNeeded == -1 || nextRank.isNullOrEmpty()) {
            return false
        }
        textView.text = textView.context.getString(
                R.string.hall_of_fame_rank_to_next_rank_remains,
                pointsNeeded,
                nextRank)
        return true
    }
}
