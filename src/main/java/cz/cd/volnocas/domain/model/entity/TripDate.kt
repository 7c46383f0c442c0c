/*
 * A trip's date window held as optional strings and parsed with the API date format on every call.
 * occursAtDate is inclusive of the start and end days when both are present. With one date it
 * matches only that day, and with none it is false.
 */
package cz.cd.volnocas.domain.model.entity

import cz.cd.volnocas.common.extension.toCalendar
import cz.cd.volnocas.domain.network.ApiConstants
import cz.ixrelia.common.extension.isSameDay

import java.util.Calendar
import java.util.Date

interface TripDate {

    val tripId: Int?

    val startDateStr: String?

    val endDateStr: String?

    fun startDateParsed(): Date? {
        return startDateStr?.let { ApiConstants.newApiDateFormat.parse(it) }
    }

    fun endDateParsed(): Date? {
        return endDateStr?.let { ApiConstants.newApiDateFormat.parse(it) }
    }

    fun occursAtDate(date: Date): Boolean {
        val calDate = Calendar.getInstance()
        calDate
            .time = date

        val calStartDate = startDateParsed()?.toCalendar()
        val calEndDate = endDateParsed()?.toCalendar()

        // Example: start 1 May 00:00, end 3 May 00:00. 2 May matches by ordering. 3 May 15:00 is
        // not before the end, but it still matches through isSameDay.
        return if (calStartDate != null && calEndDate != null) {
            // both dates are present
            (calDate.before(calEndDate) && calDate.after(calStartDate))
                    || (calDate.isSameDay(calStartDate) || calDate.isSameDay(calEndDate))
        } else if (calStartDate != null || calEndDate != null) {
            // only one date is present
            val calAnyDate = calStartDate ?: calEndDate!!
            calDate.isSameDay(calAnyDate)
        } else {
            false
        }
    }
}
