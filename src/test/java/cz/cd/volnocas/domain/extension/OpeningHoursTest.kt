/*
 * Checks the display texts built from stored opening hours, and whether a trip date covers a given
 * moment. The month and day helpers fill only the range fields under test. The default locale is
 * set to English before each test so that month and weekday names are predictable.
 */
package cz.cd.volnocas.domain.extension

import cz.cd.volnocas.domain.storage.local.db.model.DbMonthlyOpeningHoursData
import cz.cd.volnocas.domain.storage.local.db.model.DbTripDate
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbMonthlyOpeningHours
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbOccasionalOpeningHours
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbRangeOpeningHours
import java.text.SimpleDateFormat
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

class OpeningHoursTest {

    private fun months(from: String, to: String) = DbMonthlyOpeningHoursData().apply {
        monthlyOpeningHours = DbMonthlyOpeningHours(stopId = 1, monthFromStr = from, monthToStr = to)
    }

    private fun days(from: String, to: String) = DbRangeOpeningHours(0, 0, from, to, "9:00", "17:00")

    @Before
    fun english() = Locale.setDefault(Locale.ENGLISH)

    @Test
    fun monthAndWeekdayRangesWithSingleValuesWhenToIsZeroOrEqual() {
        assertEquals("February - October", months("2", "10").displayMonths)
        // A to-value of 0, or one equal to the from-value, collapses the range to a single month.
        assertEquals("March", months("3", "0").displayMonths)
        assertEquals("March", months("3", "3").displayMonths)
        assertEquals("Monday - Friday", days("1", "5").displayDays)
        // Both 7 and 0 come out as Sunday, as this line and the next show.
        assertEquals("Saturday - Sunday", days("6", "7").displayDays)
        assertEquals("Sunday", days("0", "0").displayDays)
        assertEquals("9:00 - 17:00", days("1", "5").displayHours)
        val occasional = DbOccasionalOpeningHours(0, 1, "2021-05-03", "10:00", "12:00")
        assertEquals("May 3, 2021", occasional.displayDate)
        assertEquals("10:00 - 12:00", occasional.displayTime)
    }

    @Test
    fun tripDatesFromTheApiMatchTheirDays() {
        val day = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH)
        val range = DbTripDate(tripId = 1, startDateStr = "2021-05-03T10:00:00", endDateStr = "2021-05-07T18:00:00")
        // A range covers whole days: 20:00 on the end day counts although the end time is 18:00,
        // but the following morning does not.
        assertTrue(range.occursAtDate(day.parse("2021-05-05 12:00")))
        assertTrue(range.occursAtDate(day.parse("2021-05-07 20:00")))
        assertFalse(range.occursAtDate(day.parse("2021-05-08 08:00")))
        // With no end date only the start day counts, up to its midnight.
        val single = DbTripDate(tripId = 1, startDateStr = "2021-05-03T10:00:00", endDateStr = null)
        assertTrue(single.occursAtDate(day.parse("2021-05-03 23:00")))
        assertFalse(single.occursAtDate(day.parse("2021-05-04 00:30")))
    }
}
