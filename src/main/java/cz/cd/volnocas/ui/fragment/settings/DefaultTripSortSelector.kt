/*
 * Returns the state's defaultTripSort unchanged, including null when none is set.
 */
package cz.cd.volnocas.ui.fragment.settings

import cz.cd.volnocas.domain.model.TripSort

internal object DefaultTripSortSelector : (SettingsState) -> TripSort? {
    override fun invoke(state: SettingsState): TripSort? = state.defaultTripSort
}
