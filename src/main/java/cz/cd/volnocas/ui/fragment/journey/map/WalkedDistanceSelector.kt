package cz.cd.volnocas.ui.fragment.journey.map

import cz.cd.volnocas.domain.model.getFormattedWalkedDistance

/**
 * Yields null when statistics are missing instead of formatting anything.
 */
private object WalkedDistanceSelector : (JourneyMapState) -> String? {
    override fun invoke(state: JourneyMapState) = state.statistics?.getFormattedWalkedDistance()
}
