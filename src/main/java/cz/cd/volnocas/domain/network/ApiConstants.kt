/*
 * Holds the date formats used to read API date strings. apiDateFormat is one shared instance,
 * while the other two formats build a new formatter on every read.
 */
package cz.cd.volnocas.domain.network

import android.annotation.SuppressLint
import cz.ixrelia.common.manager.DateTimeFormat
import java.text.SimpleDateFormat
import java.util.Locale

object ApiConstants {

    @SuppressLint("SimpleDateFormat")
    val apiDateFormat: SimpleDateFormat = DateTimeFormat.dateTimeSimpleFormat

    /**
     * Seconds precision in the device's default locale and time zone, so "2021-05-01T10:00:00"
     * parses as local time.
     */
    val newApiDateFormat: SimpleDateFormat
        @SuppressLint("SimpleDateFormat")
        get() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())

    /**
     * Same pattern plus milliseconds, for strings such as "2021-05-01T10:00:00.250".
     */
    val newApiDateFormat2: SimpleDateFormat
        @SuppressLint("SimpleDateFormat")
        get() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault())

}
