/*
 * Builds the competition motivation text from the state. It always starts with the first message
 * part and adds the second part only when the user has a rank. With no hall of fame it returns
 * null.
 */
package cz.cd.volnocas.ui.fragment.hall_of_fame.rank

import android.widget.TextView
import cz.cd.volnocas.R

internal class MotivationMessageSelector(
        private val textView: TextView)
    : (HallOfFameState) -> String? {
    override fun invoke(state: HallOfFameState): String? {
        val fame = state.hallOfFame ?: return null
        return textView.context.getString(
                R.string.hall_of_fame_competition_motivation_message_part1
        ).let {
            // A rank of -1 means unranked, so only the first part is used. Example: rank 3 gives
            // part one followed by part two formatted with 3. Rank 0 still counts as ranked.
            if (fame.userRank.rankInCompetition > -1) {
                it + textView.context.getString(
                        R.string.hall_of_fame_competition_motivation_message_part2,
                        fame.userRank.rankInCompetition)
            } else {
                it
            }
        }
    }
}
