/*
 * Immutable snapshot of the trip detail pager: trip ids, templates and an Int-keyed template map,
 * the selected and current entries, and a favorite-update flag.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.pager

import cz.cd.volnocas.domain.network.entity.ApiFullTemplate

/**
 * Every field has a default, so calling the constructor with no arguments gives nulls, an empty
 * map and favoriteUpdating false.
 */
data class TripDetailPagerState constructor(
    val templateIds: List<Int>? = null,
    val templates: List<ApiFullTemplate>? = null,
    val templateMap: Map<Int, ApiFullTemplate> = emptyMap(),
    val selectedItemId: Int? = null,
    val selectedItemDownloaded: Boolean? = null,
    val currentPosition: Int? = null,
    val currentTripId: Int? = null,
    val currentTrip: ApiFullTemplate? = null,
    val favoriteUpdating: Boolean = false
) {
}
