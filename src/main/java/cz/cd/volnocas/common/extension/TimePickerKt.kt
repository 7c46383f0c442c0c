package cz.cd.volnocas.common.extension

import android.os.Build
import android.widget.TimePicker

/**
 * Hour of this [TimePicker] compatible with older android
 * (value of complete hour, 0-23)
 */
var TimePicker.hourCompat: Int
    get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // API 23 and up exposes hour directly; older versions only the deprecated currentHour.
        hour
    } else {
        @Suppress("DEPRECATION")
        currentHour
    }
    set(value) {
        // Same version split as the getter so writes and reads use the matching API.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hour = value
        } else {
            @Suppress("DEPRECATION")
            currentHour = value
        }
    }

/**
 * Minute of this [TimePicker] compatible with older android
 * (value of minute, 0-59)
 */
var TimePicker.minuteCompat: Int
    get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // API 23 and up exposes minute directly; older versions only the deprecated currentMinute.
        minute
    } else {
        @Suppress("DEPRECATION")
        currentMinute
    }
    set(value) {
        // Same version split as the getter so writes and reads use the matching API.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            minute = value
        } else {
            @Suppress("DEPRECATION")
            currentMinute = value
        }
    }
