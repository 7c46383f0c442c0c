/*
 * Backs the downloaded-trips list screen. Each resume event reloads trips from the local
 * repository on the IO dispatcher and moves the state through loading and then loaded or error. UI
 * events become navigation commands. Tapping a trip sends the currently loaded list together with
 * the tapped item, so detail navigation relies on an earlier successful load.
 */
package cz.cd.volnocas.ui.fragment.trip.downloaded.list

import androidx.lifecycle.viewModelScope
import cz.cd.volnocas.arch.ReactiveViewModel
import cz.cd.volnocas.domain.model.entity.TripSimple
import cz.cd.volnocas.domain.repository.local.LocalTripRepository
import cz.cd.volnocas.ui.viewholder.trip.simple.TripSimpleUI
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TripDownloadedListViewModel @Inject internal constructor (
    private val localTripRepository: LocalTripRepository,
) : ReactiveViewModel<TripDownloadedListState, TripDownloadedListViewModel.Command>(TripDownloadedListState()) {

    override fun onEvent(event: Any) = when (event) {
        is TripDownloadedListFragment.Event.Resume -> loadTrips()
        is TripDownloadedListUI.Event -> onUIEvent(event)
        is TripSimpleUI.Event.ItemTapped -> onTripClicked(event.template)
        else -> super.onEvent(event)
    }

    private fun onUIEvent(event: TripDownloadedListUI.Event) = when (event) {
        // Without an else branch this when must cover every UI event, and Back is the only one
        // mapped here.
        TripDownloadedListUI.Event.Back -> sendCommand(Command.Navigation.Back)
    }

    private fun loadTrips() {
        viewModelScope.launch {
            try {
                // State updates run in the view-model scope around the IO read; only IOException
                // is turned into error state.
                state.updateCo { onLoadStart() }
                val downloaded = withContext(Dispatchers.IO) {
                    localTripRepository.allTrips()
                }
                state.updateCo { tripsLoaded(downloaded) }
            } catch (ex: IOException) {
                state.updateCo { tripLoadError(ex) }
            }
        }
    }

    private fun onTripClicked(trip: TripSimple) {
        // Assumes a load has finished: the !! throws while items is still null.
        val items = state.value.items!!
        sendCommand(Command.Navigation.ToDetail(items, trip))
    }

    sealed class Command {
        sealed class Navigation : Command() {
            object Back : Navigation()
            /**
             * Carries the whole loaded list beside the chosen trip.
             */
            data class ToDetail(
                val allTrips: List<TripSimple>,
                val trip: TripSimple
            ) : Navigation()
        }
    }

}
