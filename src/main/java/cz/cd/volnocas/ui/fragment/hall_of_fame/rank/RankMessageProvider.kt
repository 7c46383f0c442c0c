/*
 * Chooses the rank message from the state. It is null when there is no user rank. Otherwise the
 * latest change decides the message when one exists, and the rank itself decides it when there is
 * none.
 */
package cz.cd.volnocas.ui.fragment.hall_of_fame.rank

import android.widget.TextView
import cz.cd.volnocas.R

internal class RankMessageProvider(private val textView: TextView) : (HallOfFameState) -> String? {
    override fun invoke(state: HallOfFameState): String? {
        return state.hallOfFame?.userRank
                ?.run {
                    state.hallOfFameChange
                            ?.run {
                                // Only a positive rankChange gets the step message; for example, 3
                                // is passed as the string "3". A change of zero or less falls back
                                // to the plain message.
                                if (rankChange > 0) {
                                    textView.context.getString(R.string.hall_of_fame_rank_message_positive_step, rankChange.toString())
                                } else {
                                    textView.context.getString(R.string.hall_of_fame_rank_message)
                                }
                            }
                            ?: if (rank > 0) {
                                textView.context.getString(R.string.hall_of_fame_rank_message)
                            } else {
                                textView.context.getString(R.string.hall_of_fame_rank_message_empty_data)
                            }
                }
    }
}
