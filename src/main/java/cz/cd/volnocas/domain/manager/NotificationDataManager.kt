package cz.cd.volnocas.domain.manager

import cz.cd.volnocas.domain.extension.model.findBySeoName
import cz.cd.volnocas.domain.repository.TripRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class NotificationDataManager @Inject constructor(
    private val tripRepository: TripRepository
) {

    companion object {
        const val KEY_TRIP_ID = "tripId"
        const val KEY_LABELS = "labels"
    }

    /**
     * Parses and filters label IDs
     *
     * @param labelsValue labels raw value - comma separated IDs, optionally split by "-", e.g. [1,2-3,4] or [5,6]
     */
    fun parseLabelAndFilterIds(labelsValue: String): List<List<Long>> {
        // Blank or non-numeric parts are dropped, so "5,,x" yields only 5.
        val parser: ((String) -> List<Long>) = { it.split(",").mapNotNull {
            it.toLongOrNull()
        } }
        val headerFilterIds = mutableListOf<Long>()
        val contentFilterIds = mutableListOf<Long>()

        // "1,2-3,4" gives headers [1,2] and content [3,4]; parts after the second dash also go to
        // content.
        if (labelsValue.contains("-")) {
            // When there are more labels, the first one is for headers
            labelsValue.split("-").forEachIndexed { index, labelList ->
                if (index == 0) {
                    headerFilterIds.addAll(parser(labelList))
                } else {
                    contentFilterIds.addAll(parser(labelList))
                }
            }
        } else {
            // One label fills only the header filters
            headerFilterIds.addAll(parser(labelsValue))
        }

        // Always two lists, headers first, content second; either may be empty.
        return listOf(headerFilterIds, contentFilterIds)
    }

    /**
     * Loads label by slug from repository
     *
     * @return label id or null if not found
     */
    fun getIdBySeo(seoName: String): Long? = runBlocking {
        return@runBlocking withContext(Dispatchers.IO) {
            val labels = tripRepository.loadLabelList()
            labels.findBySeoName(seoName)?.id
        }
    }
}
