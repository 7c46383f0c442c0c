/*
 * Same day means equal year and day-of-year fields, each read in its own calendar's time zone.
 */
package cz.ixrelia.common.extension

import java.util.Calendar

public fun Calendar.isSameDay(cal2: Calendar): Boolean =
    (get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
        get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR))
