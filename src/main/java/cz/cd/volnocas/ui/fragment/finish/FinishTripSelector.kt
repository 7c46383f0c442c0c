/*
 * Returns the trip from a FinishState, or null when none is set.
 */
package cz.cd.volnocas.ui.fragment.finish

import cz.cd.volnocas.domain.model.entity.TripSimple

internal object FinishTripSelector : (FinishState) -> TripSimple? {
    override fun invoke(state: FinishState): TripSimple? {
        return state.trip
    }
}
