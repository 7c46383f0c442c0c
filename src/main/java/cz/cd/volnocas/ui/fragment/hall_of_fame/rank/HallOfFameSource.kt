/*
 * Returns the state's hall of fame unchanged, or null when none is loaded yet.
 */
package cz.cd.volnocas.ui.fragment.hall_of_fame.rank

import cz.cd.volnocas.domain.network.entity.ApiHallOfFame

object HallOfFameSource : (HallOfFameState) -> ApiHallOfFame? {
    override fun invoke(state: HallOfFameState) = state.hallOfFame
}
