/*
 * True only when statistics exist and the state is not a check-in.
 */
package cz.cd.volnocas.ui.fragment.finish

internal object FinishHasStatisticsNotCheckIn : (FinishState) -> Boolean {
    override fun invoke(state: FinishState): Boolean {
        return state.statistics != null && !state.isCheckIn
    }
}
