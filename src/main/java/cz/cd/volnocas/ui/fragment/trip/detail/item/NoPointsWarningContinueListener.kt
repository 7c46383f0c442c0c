/*
 * Dialog listener that, when invoked, sends the NoPointsWarningContinue event through the
 * fragment's binder.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import cz.cd.volnocas.ui.fragment.trip.detail.item.TripDetailItemFragment.Event.NoPointsWarningContinue

internal class NoPointsWarningContinueListener(private val fragment: TripDetailItemFragment) :
    DialogListener by {fragment.binder.sendEvent(NoPointsWarningContinue)}
