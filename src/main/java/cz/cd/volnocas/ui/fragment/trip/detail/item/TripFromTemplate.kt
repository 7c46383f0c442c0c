package cz.cd.volnocas.ui.fragment.trip.detail.item

import cz.cd.volnocas.domain.network.entity.ApiFullTemplate

/**
 * Stores the template and its id in one copy so tripId always matches apiTripData.
 */
private class TripFromTemplate(
    private val template: ApiFullTemplate,
) : (TripDetailItemState) -> TripDetailItemState {
    override fun invoke(p1: TripDetailItemState): TripDetailItemState {
        return p1.copy(
            tripId = template.id,
            apiTripData = template
        )
    }
}
