/*
 * Returns the trip's name, or null when the state has no trip.
 */
package cz.cd.volnocas.ui.fragment.finish

internal object FinishTripNameSelector : (FinishState) -> String? {
    override fun invoke(state: FinishState): String? {
        return state.trip?.name
    }

}
