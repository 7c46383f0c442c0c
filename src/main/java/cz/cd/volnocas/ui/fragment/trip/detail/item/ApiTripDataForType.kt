/*
 * Picks the state's trip template for trip-type text styling.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import cz.cd.volnocas.domain.network.entity.ApiFullTemplate

internal object ApiTripDataForType : (TripDetailItemState) -> ApiFullTemplate? by { it.apiTripData }
