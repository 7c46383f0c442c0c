/*
 * Formats and parses dates with SimpleDateFormat patterns in the default locale: single dates, day
 * ranges in short (numeric month) or long (month name) style, and yyyy-MM-dd stamps.
 */
package cz.cd.volnocas.common.util

import cz.cd.volnocas.common.extension.toCalendar
import cz.ixrelia.common.extension.isSameDay
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateTimeFormatter {
    /**
     * Each read builds a new SimpleDateFormat, so no instance is shared between calls.
     */
    private val shortFormatShortDate get() = SimpleDateFormat("d. M.", Locale.getDefault())
    private val shortFormatFullDate get() = SimpleDateFormat("d. M. yyyy", Locale.getDefault())

    private val longFormatShortDate get() = SimpleDateFormat("d. MMMM", Locale.getDefault())
    private val longFormatFullDate get() = SimpleDateFormat("d. MMMM yyyy", Locale.getDefault())

    private val dateISO8601 get() = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

    private fun getShortDateFormat(longFormat: Boolean) =
        if (longFormat) longFormatShortDate else shortFormatShortDate

    private fun getFullDateFormat(longFormat: Boolean) =
        if (longFormat) longFormatFullDate else shortFormatFullDate

    /**
     * A range within one day prints only the from date, as d. M. yyyy; otherwise only the end date
     * shows the year, as d. M. - d. M. yyyy.
     */
    fun eventRangeFormat(from: Date, to: Date, longFormat: Boolean): String {
        val calendarFrom = from.toCalendar()
        val calendarTo = to.toCalendar()

        return if (calendarFrom.isSameDay(calendarTo))
            getFullDateFormat(longFormat).format(calendarFrom.time)
        else
            "${getShortDateFormat(longFormat).format(calendarFrom.time)} - ${
                getFullDateFormat(longFormat).format(calendarTo.time)
            }"
    }

    fun getShortFormatFullDate(date: Date) = shortFormatFullDate.format(date)

    /**
     * Throws ParseException on text that does not match yyyy-MM-dd.
     */
    fun fromISO8601DateStamp(dateStamp: String) = dateISO8601.parse(dateStamp)!!

    fun toISO8601DateStamp(date: Date) = dateISO8601.format(date)
}
