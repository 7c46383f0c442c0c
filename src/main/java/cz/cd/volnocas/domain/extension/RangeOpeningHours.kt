/*
 * Formats the weekday range and the hour span of range opening hours as localized text.
 */
package cz.cd.volnocas.domain.extension

import cz.cd.volnocas.domain.model.entity.RangeOpeningHours
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

val RangeOpeningHours.displayDays: String
    get() {
        val formatter = SimpleDateFormat("EEEE", Locale.getDefault())
        // dayFrom % 7 + 1 turns 1 into Calendar.MONDAY (2) and 7 into Calendar.SUNDAY (1). That
        // fits values counted from Monday onto Calendar's Sunday-first numbering.
        val fromCalendar = Calendar.getInstance().apply {
            set(Calendar.DAY_OF_WEEK, dayFrom % 7 + 1)
        }
        val toCalendar = Calendar.getInstance().apply {
            set(Calendar.DAY_OF_WEEK, dayTo % 7 + 1)
        }
        // A dayTo of 0, or one equal to dayFrom, yields a single weekday name.
        return if (dayFrom != dayTo && dayTo != 0) {
            "${formatter.format(fromCalendar.time)} - ${formatter.format(toCalendar.time)}"
        } else {
            formatter.format(fromCalendar.time)
        }
    }

val RangeOpeningHours.displayHours: String
    get() = "$timeFrom - $timeTo"
