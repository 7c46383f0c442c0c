/*
 * Immutable screen state: an optional timetable plus the selected direction.
 */
package cz.cd.volnocas.ui.fragment.trip.timetable

import cz.cd.volnocas.domain.network.entity.ApiTimetable

data class TripTimetableState(
    val timetable: ApiTimetable? = null,
    val isDefaultDirectionSelected: Boolean = true,
) {
    /**
     * False while no timetable is loaded.
     */
    val areBackwardsTimesNotEmpty: Boolean
        get() = timetable?.areBackwardsTimesNotEmpty ?: false
}
