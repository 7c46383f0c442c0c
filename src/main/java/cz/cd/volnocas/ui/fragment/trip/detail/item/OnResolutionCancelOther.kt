/*
 * Handles a cancel-other resolution: when doCancel is false nothing happens; otherwise the paused
 * journey is cancelled and then a new one is started.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import cz.cd.volnocas.ui.fragment.trip.detail.item.TripDetailItemFragment.Event

suspend fun TripDetailItemViewModel.onResolutionCancelOther(event: Event.Resolution.CancelOther) {
    if (!event.doCancel) {
        return
    }

    cancelPausedJourney()
    startNewJourney()
}
