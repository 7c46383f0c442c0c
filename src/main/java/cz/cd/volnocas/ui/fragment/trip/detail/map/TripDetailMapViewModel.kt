/*
 * Turns screen events into state changes or commands: the fragment's Init event hands its trip to
 * init inside state.updateCo, the UI's Back event becomes a Back navigation command, and any other
 * event goes to the base class.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.map

import androidx.lifecycle.viewModelScope

import cz.cd.volnocas.arch.ReactiveViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch

class TripDetailMapViewModel @Inject constructor() :
    ReactiveViewModel<TripDetailMapState, TripDetailMapViewModel.Command>(TripDetailMapState()) {

    sealed class Command {
        sealed class Navigation : Command() {
            object Back : Command.Navigation()
        }
    }

    override fun onEvent(event: Any) {
        // Each event is handled in a coroutine in viewModelScope, so pending work is cancelled
        // when the view model is cleared.
        viewModelScope.launch {
            when (event) {
                is TripDetailMapFragment.Event.Init -> state.updateCo {
                    init(event.trip)
                }
                is TripDetailMapUI.Event -> onUIEvent(event)
                else -> super.onEvent(event)
            }
        }
    }

    private fun onUIEvent(event: TripDetailMapUI.Event) = when (event) {
        TripDetailMapUI.Event.Back -> sendCommand(Command.Navigation.Back)
    }
}
