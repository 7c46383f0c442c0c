/*
 * Formats an occasional entry's date in the default medium date style, and its time as "from -
 * to".
 */
package cz.cd.volnocas.domain.extension

import cz.cd.volnocas.domain.model.entity.OccasionalOpeningHours
import java.text.DateFormat

val OccasionalOpeningHours.displayDate: String
    get() = DateFormat.getDateInstance().format(getDayDate())

val OccasionalOpeningHours.displayTime: String
    get() = "$timeFrom - $timeTo"
