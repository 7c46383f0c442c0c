/*
 * Puts the ranks around the user into the recycler view. Each non-null call builds a new adapter
 * from the UI's event processor, the user's own rank and the ranks-around list. A null input keeps
 * the current adapter.
 */
package cz.cd.volnocas.ui.fragment.hall_of_fame.rank

import cz.cd.volnocas.domain.adapter.HallOfFameAdapter
import cz.cd.volnocas.domain.network.entity.ApiHallOfFame
import org.jetbrains.anko.recyclerview.v7._RecyclerView

internal class RanksAroundAdapterBinder(
        private val recyclerView: _RecyclerView,
        private val ui: HallOfFameUI) : (ApiHallOfFame?) -> Unit {
    override fun invoke(fame: ApiHallOfFame?) {
        fame?.apply {
            recyclerView.adapter = HallOfFameAdapter(
                    ui.eventProcessor,
                    userRank.rank,
                    userRank.ranksAround)
        }
    }
}
