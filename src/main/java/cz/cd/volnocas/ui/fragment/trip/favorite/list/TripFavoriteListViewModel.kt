/*
 * Turns screen events into loads of the favorite trip list and into one-way commands for the
 * fragment. Resume and Refresh both run loadTrips, which marks loading in state, fetches from the
 * remote repository, then stores the list. Tapping an item sends a detail command built from the
 * stored list.
 */
package cz.cd.volnocas.ui.fragment.trip.favorite.list

import androidx.lifecycle.viewModelScope
import cz.cd.volnocas.arch.ReactiveViewModel
import cz.cd.volnocas.domain.model.entity.TripSimple
import cz.cd.volnocas.domain.network.entity.ApiSimpleTemplate
import cz.cd.volnocas.domain.repository.remote.RemoteTripRepository
import cz.cd.volnocas.ui.viewholder.trip.simple.TripSimpleUI
import cz.ixrelia.common.network.exception.ApiException
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.launch

class TripFavoriteListViewModel @Inject constructor(
        private val remoteTripRepository: RemoteTripRepository
) : ReactiveViewModel<TripFavoriteListState, TripFavoriteListViewModel.Command>(TripFavoriteListState()) {

    /**
     * Events of any other type fall through to the base class handling.
     */
    override fun onEvent(event: Any) {
        when(event) {
            is TripFavoriteListFragment.Event.Resume -> loadTrips()
            is TripFavoriteListUI.Event -> onUIEvent(event)
            is TripSimpleUI.Event.ItemTapped -> onTripClicked(event.template)
            else -> super.onEvent(event)
        }
    }

    private fun onUIEvent(event: TripFavoriteListUI.Event) {
        when(event) {
            TripFavoriteListUI.Event.Back -> sendCommand(Command.Navigation.Back)
            TripFavoriteListUI.Event.Refresh -> loadTrips()
        }
    }

    private fun loadTrips() {
        // Runs in viewModelScope, so the fetch is cancelled when the view model is cleared.
        viewModelScope.launch {
            try {
                state.updateCo { onLoadStart() }
                val list = remoteTripRepository.getFavoriteTripList()
                state.updateCo { tripsLoaded(list) }
            } catch (e: IOException) {
                // ApiException, caught here as an IOException, goes out once as a command; other
                // IO failures are kept in state instead.
                if (e is ApiException)
                    sendCommand(Command.LoadNetworkError(e))
                else
                    state.updateCo { tripLoadError(e) }
            }
        }
    }

    private fun onTripClicked(trip: TripSimple) {
        // Passes the whole loaded list along with the tapped trip's id.
        sendCommand(Command.Navigation.TripDetail(state.value.items!!, trip.id))
    }

    sealed class Command {

        sealed class Navigation: Command() {
            data class TripDetail(val templates: List<ApiSimpleTemplate>, val tripId: Int): Navigation()
            object Back: Navigation()
        }

        data class LoadNetworkError(val e: IOException): Command()
    }
}
