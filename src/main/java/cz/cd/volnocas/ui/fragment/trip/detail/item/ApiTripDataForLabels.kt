/*
 * Picks the state's trip template for the label icon renderer.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import cz.cd.volnocas.domain.network.entity.ApiFullTemplate

internal object ApiTripDataForLabels : (TripDetailItemState) -> ApiFullTemplate? by { it.apiTripData }
