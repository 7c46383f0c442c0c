package cz.cd.volnocas.ui.fragment.journey.map

import android.location.Location

/**
 * Exposes the latest device location from state, null when it holds none.
 */
internal object LocationSelector : (JourneyMapState) -> Location? {
    override fun invoke(state: JourneyMapState) =
        state.location
}
