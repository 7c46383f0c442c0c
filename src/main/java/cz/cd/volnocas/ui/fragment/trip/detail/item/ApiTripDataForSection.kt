/*
 * Picks the state's trip template for section-level bindings.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import cz.cd.volnocas.domain.network.entity.ApiFullTemplate

internal object ApiTripDataForSection : (TripDetailItemState) -> ApiFullTemplate? by { it.apiTripData }
