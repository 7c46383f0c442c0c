/*
 * Picks the state's trip template for the image binder.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import cz.cd.volnocas.domain.network.entity.ApiFullTemplate

internal object ApiTripDataForImage : (TripDetailItemState) -> ApiFullTemplate? by { it.apiTripData }
