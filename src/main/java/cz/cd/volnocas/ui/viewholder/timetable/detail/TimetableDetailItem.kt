/*
 * Wraps a single timetable as the data for a detail row.
 */
package cz.cd.volnocas.ui.viewholder.timetable.detail

import cz.cd.volnocas.domain.network.entity.ApiTimetable

data class TimetableDetailItem(val timetable: ApiTimetable)
