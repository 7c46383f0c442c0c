package cz.cd.volnocas.ui.fragment.trip.detail.item

import cz.cd.volnocas.domain.network.entity.TripType

// True only for secret trips whose interactive text is present and not blank.
internal object IsSecretWithoutInteractiveText : (TripDetailItemState) -> Boolean by {
    /**
     * The non-null assertion is reached only after the type check has seen non-null trip data.
     */
    it.apiTripData?.type == TripType.SECRET && !it.apiTripData!!.interactiveText.isNullOrBlank()
}
