/*
 * Returns the formatted walked distance, or null when the state has no statistics.
 */
package cz.cd.volnocas.ui.fragment.journey.map

import cz.cd.volnocas.domain.model.formattedWalkedDistance

internal object WalkedDistanceSelector : (JourneyMapState) -> String? {
    override fun invoke(state: JourneyMapState) = state.statistics?.formattedWalkedDistance
}
