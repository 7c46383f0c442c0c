/*
 * Turns fragment and UI events into state updates or commands: Init stores the passed timetable,
 * ChangeDirections flips the direction flag, and Back emits a Back command. Each event is handled
 * in its own viewModelScope coroutine.
 */
package cz.cd.volnocas.ui.fragment.trip.timetable

import androidx.lifecycle.viewModelScope
import cz.cd.volnocas.arch.ReactiveViewModel
import kotlinx.coroutines.launch
import javax.inject.Inject

class TripTimetableViewModel @Inject constructor(
) : ReactiveViewModel<TripTimetableState, TripTimetableViewModel.Command>(
    initialState = TripTimetableState(),
) {

    /**
     * Events of other types fall through to the base class.
     */
    override fun onEvent(event: Any) {
        when (event) {
            is TripTimetableFragment.Event -> onFragmentEvent(event)
            is TripTimetableUI.Event -> onUIEvent(event)
            else -> super.onEvent(event)
        }
    }

    private fun onFragmentEvent(event: TripTimetableFragment.Event) {
        viewModelScope.launch {
            when (event) {
                is TripTimetableFragment.Event.Init -> {
                    state.updateCo {
                        copy(
                            timetable = event.timetable,
                        )
                    }
                }
            }
        }
    }

    private fun onUIEvent(event: TripTimetableUI.Event) {
        viewModelScope.launch {
            when (event) {
                is TripTimetableUI.Event.ChangeDirections -> {
                    state.updateCo {
                        // Toggles relative to the current state value, so two taps return to the
                        // default direction.
                        copy(isDefaultDirectionSelected = !state.value.isDefaultDirectionSelected)
                    }
                }

                is TripTimetableUI.Event.Back -> {
                    // Navigation is left to whoever collects commands; state is not touched.
                    sendCommand(Command.Back)
                }
            }
        }
    }

    sealed class Command {
        object Back : Command()
    }
}
