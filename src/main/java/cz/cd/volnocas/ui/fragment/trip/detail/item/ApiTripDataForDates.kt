/*
 * Picks the state's trip template for the date-range binder.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import cz.cd.volnocas.domain.network.entity.ApiFullTemplate

internal object ApiTripDataForDates : (TripDetailItemState) -> ApiFullTemplate? by { it.apiTripData }
