/*
 * Turns dialog events into state changes and commands for the fragment. A fragment Init event
 * fills the sort options from the trip label. An item tap either selects the sort at once or, if
 * the sort needs location, first asks for a permission check. After the fragment confirms that
 * permission, a SortLocationPermissionConfirmed event finishes the selection with
 * withNewPermission set. Unrecognised events fall through to the base class.
 */
package cz.cd.volnocas.ui.dialog.trip.sort

import androidx.lifecycle.viewModelScope

import cz.cd.volnocas.arch.ReactiveViewModel
import cz.cd.volnocas.domain.model.TripSort
import cz.cd.volnocas.ui.viewholder.trip.sort.SortingTripUI

import javax.inject.Inject

import kotlinx.coroutines.launch

class TripSortViewModel @Inject constructor() : ReactiveViewModel<TripSortState, TripSortViewModel.Command>(TripSortState()) {

    override fun onEvent(event: Any) {
        when (event) {
            is TripSortFragment.Event -> onFragmentEvent(event)
            is SortingTripUI.Event.ItemTapped -> onItemTapped(event.sort)
            else -> super.onEvent(event)
        }
    }

    private fun onFragmentEvent(event: TripSortFragment.Event) {
        // Fragment events run in viewModelScope, so the work is cancelled when the view model is
        // cleared.
        viewModelScope.launch {
            when (event) {
                is TripSortFragment.Event.Init -> state.updateCo { updateSortValues(event.tripLabel) }
                is TripSortFragment.Event.SortLocationPermissionConfirmed -> sendCommand(
                    Command.OnSortSelected(
                        sort = event.sort,
                        withNewPermission = true
                    )
                )
            }
        }
    }

    /**
     * Location-based sorts take two steps: CheckLocationPermission now, then OnSortSelected once
     * the fragment reports the permission confirmed.
     */
    private fun onItemTapped(sort: TripSort) {
        if (sort.requiresLocation)
            sendCommand(Command.CheckLocationPermission(sort))
        else
            sendCommand(Command.OnSortSelected(sort = sort, withNewPermission = false))
    }

    sealed class Command {
        data class CheckLocationPermission(val sort: TripSort) : Command()
        /**
         * withNewPermission is true only on the path through SortLocationPermissionConfirmed;
         * direct taps always send false.
         */
        data class OnSortSelected(val sort: TripSort, val withNewPermission: Boolean) : Command()
    }
}
