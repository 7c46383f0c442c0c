/*
 * True when the trip's start and stop differ.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

internal object HasNotSameStartStop : (TripDetailItemState) -> Boolean by { !it.hasSameStartStop }
