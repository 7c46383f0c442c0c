/*
 * Dialog listener that sends a CancelOther resolution with true to the fragment's binder when
 * invoked.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import cz.cd.volnocas.ui.fragment.trip.detail.item.TripDetailItemFragment.Event.Resolution

internal class CancelOtherTrueListener(private val fragment: TripDetailItemFragment) : DialogListener by {
    fragment.binder.sendEvent(Resolution.CancelOther(true))
}
