/*
 * Mediates trip data between the remote API and the local label store. getTripTemplates resolves
 * the selected ids against labels already in the local store and builds a grouped id string for
 * the remote template query, so ids whose labels were never stored are silently left out.
 * loadLabelList refreshes that store after each successful download and falls back to the stored
 * labels when the download throws IOException. Both paths then add two built-in labels.
 */
package cz.cd.volnocas.domain.repository

import android.content.Context

import cz.cd.volnocas.R
import cz.cd.volnocas.domain.extension.model.findById
import cz.cd.volnocas.domain.extension.model.getAllChildren
import cz.cd.volnocas.domain.extension.model.getRootParentOf
import cz.cd.volnocas.domain.extension.model.toDbModel
import cz.cd.volnocas.domain.extension.network.entity.toAppModel
import cz.cd.volnocas.domain.extension.storage.local.db.model.entity.toAppModel
import cz.cd.volnocas.domain.model.TripLabel
import cz.cd.volnocas.domain.network.entity.ApiSimpleTemplate
import cz.cd.volnocas.domain.repository.local.LocalTripRepository
import cz.cd.volnocas.domain.repository.remote.RemoteTripRepository
import cz.ixrelia.common.model.LatLng

import java.io.IOException

import javax.inject.Inject

class TripRepository @Inject constructor(context: Context,
                                         private val remoteTripRepository: RemoteTripRepository,
                                         private val localTripRepository: LocalTripRepository) {
    private val tripLabelNearby: String = context.getString(R.string.label_nearby)
    /**
     * Built-in labels are added by loadLabelList and never stored; nearMeLabel's id -1 is the id
     * getTripTemplates removes before querying.
     */
    private val homeLabel = TripLabel(-2, null, context.getString(R.string.label_home), null, 0, null, null, "home", false, false)
    private val nearMeLabel = TripLabel(-1, 6, tripLabelNearby, null, 0, null, null, null, false, false, 50)

    suspend fun getTripTemplates(searchText: String? = null,
                                 tripLabelIds: List<Long>? = null,
                                 tripFilterIds: List<Long>? = null,
                                 latLng: LatLng? = null,
                                 maxDistance: Int? = null): List<ApiSimpleTemplate> {
        val allLabels = localTripRepository.getAllLabels().map { it.toAppModel() }
        val filterIds = (tripLabelIds ?: listOf()) + (tripFilterIds ?: listOf())
        val labelIds = filterIds.filter { it != -1L }
        // Ids with no stored label are dropped; the rest are grouped by their root parent, and
        // each group is expanded through getAllChildren into distinct ids.
        val rootIds = labelIds.mapNotNull { allLabels.findById(it) }
            .groupBy { allLabels.getRootParentOf(it.id)?.id }
            .mapValues { it.value.getAllChildren()?.distinctBy { distinct -> distinct.id }?.map { map -> map.id } }
        // Groups are joined by "-" and ids within a group by ",", so groups [3,4] and [7] give
        // "3,4-7"; no ids gives an empty string.
        val tripIds = rootIds.map { it.value?.joinToString(",") }.joinToString("-")

        return remoteTripRepository.getTripTemplates(
            searchText = searchText,
            tripLabels = tripIds,
            latLng = latLng,
            maxDistance = maxDistance
        )
    }

    suspend fun loadLabelList(): List<TripLabel> {
         // Both branches yield database models, which are converted to app models once after the
         // try, before the built-in labels are added and the list is sorted by order.
         return try {
            val apiTripLabels = remoteTripRepository.getTripLabels().map { it.toAppModel() }
             val dbTripLabels = apiTripLabels.map { it.toDbModel() }
             localTripRepository.storeLabels(dbTripLabels)
             dbTripLabels
        } catch (ex: IOException) {
            localTripRepository.getAllLabels()
        }.map { it.toAppModel() }.plus(homeLabel).plus(nearMeLabel).sortedBy { it.order }
    }
}
