/*
 * Reducer that copies the state with its current image position set from the selected-image event
 * and keeps all other fields.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import cz.cd.volnocas.ui.fragment.trip.detail.item.TripDetailItemUI.Event

class ImageSelectedUpdate(private val event: Event) : (TripDetailItemState) -> TripDetailItemState {

    override fun invoke(state: TripDetailItemState): TripDetailItemState {
        // The event must be an OnImageSelected; any other event type fails this cast.
        return state.copy(
            currentImagePosition = (event as Event.OnImageSelected).position
        )
    }
}
