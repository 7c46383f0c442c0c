/*
 * Formats the latest change's points reward into the rank points string using the text view's
 * context; null when there is no change or no reward.
 */
package cz.cd.volnocas.ui.fragment.hall_of_fame.rank

import android.widget.TextView
import cz.cd.volnocas.R

internal class PointsRewardLabel(private val textView: TextView) : (HallOfFameState) -> String? {
    override fun invoke(state: HallOfFameState): String? =
            state.hallOfFameChange?.pointsReward?.let { filledSteps ->
                textView.context.getString(R.string.hall_of_fame_rank_points, filledSteps)
            }
}
