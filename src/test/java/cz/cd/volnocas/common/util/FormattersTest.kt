/*
 * Pins the output of the app's time, rating, date and distance helpers on fixed inputs.
 */
package cz.cd.volnocas.common.util

import cz.ixrelia.common.extension.distanceTo
import cz.ixrelia.common.extension.isDistanceWithinRange
import cz.ixrelia.common.model.LatLng
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FormattersTest {

    @Test
    fun durations() {
        // format takes milliseconds and lets hours go past 24: 90,061,000 ms is 90,061 s, which is
        // 25 h, 1 m and 1 s.
        assertEquals("25h 1m 1s", TimeFormatter.format(90061000))
        assertEquals("45s", TimeFormatter.formatToShortDuration(45))
        // Short durations keep one unit: 179 s shows 2m, while 5400 s (1 h 30 m) shows 2h. The
        // long form keeps the minutes and drops a part that is zero.
        assertEquals("2m", TimeFormatter.formatToShortDuration(179))
        assertEquals("2h", TimeFormatter.formatToShortDuration(5400))
        assertEquals("1h 30m", TimeFormatter.formatToLongDuration(5400))
        assertEquals("2h", TimeFormatter.formatToLongDuration(7200))
        // Rounded durations go up to the next quarter hour: 60 s gives 15m, 4000 s (66.7 min)
        // gives 1h 15m, 10740 s (179 min) gives 3h and 3500 s (58.3 min) gives 1h.
        assertEquals("15m", TimeFormatter.formatToRoundedDuration(60))
        assertEquals("1h 15m", TimeFormatter.formatToRoundedDuration(4000))
        assertEquals("3h", TimeFormatter.formatToRoundedDuration(10740))
        assertEquals("1h", TimeFormatter.formatToRoundedDuration(3500))
        assertEquals(3.5f, RateFormatter.convertRatingToStars(70))
    }

    @Test
    fun eventRanges() {
        // US locale, so the month name comes out in English.
        Locale.setDefault(Locale.US)
        val from = DateTimeFormatter.fromISO8601DateStamp("2021-05-03")
        val to = DateTimeFormatter.fromISO8601DateStamp("2021-05-07")
        // Two different days give day-and-month pairs with the year once at the end. The same day
        // with true gives the day, the month name and the year.
        assertEquals("3. 5. - 7. 5. 2021", DateTimeFormatter.eventRangeFormat(from, to, false))
        assertEquals("3. May 2021", DateTimeFormatter.eventRangeFormat(from, from, true))
        assertEquals("2021-05-07", DateTimeFormatter.toISO8601DateStamp(to))
    }

    @Test
    fun distances() {
        val prague = LatLng(50.0755, 14.4378)
        val brno = LatLng(49.1951, 16.6068)
        // Prague to Brno is about 185 km, allowed 2 km either way. A shift of 0.0001 degree of
        // latitude is about 11 m, which falls inside 50 m.
        assertEquals(185_000f, prague.distanceTo(brno), 2_000f)
        assertTrue(prague.isDistanceWithinRange(LatLng(50.0756, 14.4378), 50f))
        assertFalse(prague.isDistanceWithinRange(brno, 100_000f))
    }
}
