/*
 * Turns second and millisecond counts into duration text, either truncated, rounded or in
 * quarter-hour steps, and millisecond counts into mm:ss text.
 */
package cz.cd.volnocas.common.util

import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.roundToInt

object TimeFormatter {

    /**
     * 3725000 ms gives 1h 2m 5s; hours are not capped.
     */
    fun format(millis: Long): String = with(millis) {
        "${this / 3600000}h ${this / 60000 % 60}m ${this / 1000 % 60}s"
    }

    /**
     * Hours are rounded, so 5400 s gives 2h, while minutes are truncated.
     */
    fun formatToShortDuration(seconds: Int) = when {
        seconds < 60 -> "${seconds}s"
        seconds < 3600 -> "${floor(seconds / 60.0).toInt()}m"
        else -> "${(seconds / 3600.0).roundToInt()}h"
    }

    fun formatToLongDuration(seconds: Int) = when {
        seconds < 60 -> "${seconds}s"
        seconds < 3600 -> "${floor(seconds / 60.0).toInt()}m"
        else -> {
            val hours = floor(seconds / 3600.0).toInt()
            val minutes = floor(seconds % 3600.0 / 60.0).toInt()

            if (minutes == 0) "${hours}h" else "${hours}h ${minutes}m"
        }
    }

    // Minutes are rounded up to whole quarter hours
    fun formatToRoundedDuration(seconds: Int) = when {
        // 2700 s gives 45m; 2701 s rounds up to four quarters, so hours become 1 and minutes 60 %
        // 60 = 0, giving 1h.
        seconds <= 2700 -> {
            "${((ceil(seconds / 900.0) / 4.0) * 60).toInt()}m"
        }
        else -> {
            val hours = floor(ceil(seconds / 900.0) / 4.0)
            val minutes = (ceil(seconds % 3600.0 / 900.0) / 4.0) * 60 % 60

            if (minutes == 0.0) "${hours.toInt()}h" else "${hours.toInt()}h ${minutes.toInt()}m"
        }
    }

    /**
     * Negative values are formatted by their absolute value with a leading minus; the pattern
     * shows no hours.
     */
    fun hourMinuteFormat(timeInMillis: Long) = SimpleDateFormat("mm:ss", Locale.getDefault()).run {
        if (timeInMillis < 0) "-${format(abs(timeInMillis))}" else format(timeInMillis)
    }
}
