/*
 * Each getter builds a new SimpleDateFormat with the current default locale on every access, so
 * callers never share one formatter instance or its parsing state.
 */
package cz.ixrelia.common.manager

import java.text.SimpleDateFormat
import java.util.Locale

object DateTimeFormat {

    val timeLong: SimpleDateFormat
        get() = SimpleDateFormat("HH:mm:ss", Locale.getDefault())

    val timeShort: SimpleDateFormat
        get() = SimpleDateFormat("HH:mm", Locale.getDefault())

    /**
     * Day with a leading zero, then month without one; the 5th of March formats as "05. 3.".
     */
    val dateShort: SimpleDateFormat
        get() = SimpleDateFormat("dd. M.", Locale.getDefault())

    /**
     * Uses 24-hour HH, and Z prints the numeric offset, such as +0100.
     */
    val rFC3339: SimpleDateFormat
        get() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault())

    val dateTimeSimpleFormat: SimpleDateFormat
        get() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    val dayOfTheWeek: SimpleDateFormat
        get() = SimpleDateFormat("EEEE", Locale.getDefault())
}
