/*
 * Dialog listener that sends a Continue resolution with true to the fragment's binder when
 * invoked.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import cz.cd.volnocas.ui.fragment.trip.detail.item.TripDetailItemFragment.Event.Resolution

internal class ResolutionContinueTrueListener(private val fragment: TripDetailItemFragment) : DialogListener by {
    fragment.binder.sendEvent(Resolution.Continue(true))
}
