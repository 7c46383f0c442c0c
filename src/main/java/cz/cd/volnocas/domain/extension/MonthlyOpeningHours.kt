/*
 * Formats the month span of monthly opening hours as localized stand-alone month names.
 */
package cz.cd.volnocas.domain.extension

import cz.cd.volnocas.domain.model.entity.MonthlyOpeningHours
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

val MonthlyOpeningHours.displayMonths: String
    get() {
        // monthFrom is 1-based and Calendar months are 0-based. The day is set to 1 first so that
        // a current date such as the 31st cannot roll month 2 over into March.
        val fromCalendar = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1); set(Calendar.MONTH, monthFrom - 1) }
        val toCalendar = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1); set(Calendar.MONTH, monthTo - 1) }
        // A monthTo of 0, or one equal to monthFrom, shows a single month; 3 to 3 gives only
        // March's name.
        return if (monthFrom != monthTo && monthTo != 0) {
            "${fromCalendar.longDisplayMonth} - ${toCalendar.longDisplayMonth}"
        } else {
            fromCalendar.longDisplayMonth
        }
    }

/**
 * "LLLL" is the full stand-alone month name in the default locale.
 */
private val Calendar.longDisplayMonth: String
    get() = SimpleDateFormat("LLLL", Locale.getDefault()).format(time)
