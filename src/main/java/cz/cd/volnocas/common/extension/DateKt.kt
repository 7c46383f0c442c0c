/*
 * Converts a Date into a Calendar with the default time zone and locale, set to that instant.
 */
package cz.cd.volnocas.common.extension

import java.util.Calendar
import java.util.Date

fun Date.toCalendar() = Calendar.getInstance().apply {
    time = this@toCalendar
}
