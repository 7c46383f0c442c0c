/*
 * Handles a continue resolution: if the current journey is to continue, it is resumed and the
 * journey navigation command is sent; otherwise the paused journey is cancelled and a new one is
 * started.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import cz.cd.volnocas.ui.fragment.trip.detail.item.TripDetailItemFragment.Event
import cz.cd.volnocas.ui.fragment.trip.detail.item.TripDetailItemViewModel.Command

suspend fun TripDetailItemViewModel.onResolutionContinue(event: Event.Resolution.Continue) {
    if (event.continueCurrent) {
        resumeJourney()
        // Both calls are suspending and run in order, so the navigation command is sent only after
        // resumeJourney has returned.
        sendCommand(Command.Navigation.Journey)
    } else {
        cancelPausedJourney()
        startNewJourney()
    }
}
