/*
 * Returns the state's train connection date and time calendar, which may be null.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import java.util.Calendar

private object TrainConnectionDateTimeSelector : (TripDetailItemState) -> Calendar? {
    override fun invoke(observe: TripDetailItemState): Calendar? = observe.trainConnectionDateTime
}
