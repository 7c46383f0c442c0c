package cz.cd.volnocas.ui.fragment.journey.map

import cz.cd.volnocas.domain.model.getFormattedWalkedTime

/**
 * Reads the formatted walked time straight from the journey statistics.
 */
private object WalkedTimeSelector : (JourneyMapState) -> String? {
    override fun invoke(state: JourneyMapState) = state.statistics.getFormattedWalkedTime()
}
