/*
 * True whenever the latest change carries a points reward, whatever its value; otherwise false.
 */
package cz.cd.volnocas.ui.fragment.hall_of_fame.rank

internal object PointsRewardCheck : (HallOfFameState) -> Boolean {
    override fun invoke(state: HallOfFameState): Boolean =
            state.hallOfFameChange?.pointsReward?.let { filledSteps -> true } ?: false
}
