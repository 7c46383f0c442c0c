/*
 * Returns the formatted walked time taken from the state's statistics.
 */
package cz.cd.volnocas.ui.fragment.journey.map

import cz.cd.volnocas.domain.model.formattedWalkedTime

internal object WalkedTimeSelector : (JourneyMapState) -> String? {
    override fun invoke(state: JourneyMapState) = state.statistics.formattedWalkedTime
}
