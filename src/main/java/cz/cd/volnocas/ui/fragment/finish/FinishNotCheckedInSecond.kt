/*
 * Returns true when the state is not a check-in, negating isCheckIn.
 */
package cz.cd.volnocas.ui.fragment.finish

internal object FinishNotCheckedInSecond : (FinishState) -> Boolean {
    override fun invoke(state: FinishState): Boolean {
        return !state.isCheckIn
    }
}
