/*
 * Single-date opening hours; getDayDate parses the yyyy-MM-dd date string and throws
 * ParseException if it is malformed.
 */
package cz.cd.volnocas.domain.model.entity

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

interface OccasionalOpeningHours {

    val date: String
    val timeFrom: String
    val timeTo: String

    // Helper functions
    fun getDayDate(): Date {
        return getDateFormat().parse(date)
    }


    companion object {
        // Date formatters
        private const val dateFormatStr = "yyyy-MM-dd"

        /**
         * Builds a fresh formatter per call, so no SimpleDateFormat instance is shared.
         */
        private fun getDateFormat() = SimpleDateFormat(dateFormatStr, Locale.getDefault())

    }
}
