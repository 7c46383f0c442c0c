/*
 * Returns the state's earnedPoints as is, including null.
 */
package cz.cd.volnocas.ui.fragment.finish

internal object FinishEarnedPointsSelector : (FinishState) -> Int? {
    override fun invoke(state: FinishState): Int? {
        return state.earnedPoints
    }
}
