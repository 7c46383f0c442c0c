/*
 * Dialog listener that, when invoked, sends UpdateSuggestionResolution.Continue as an event
 * through the fragment's binder.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import cz.cd.volnocas.ui.fragment.trip.detail.item.TripDetailItemFragment.Event.UpdateSuggestionResolution

internal class ContinueClickListener(private val fragment: TripDetailItemFragment) : DialogListener by {
    fragment.binder.sendEvent(UpdateSuggestionResolution.Continue)
}
