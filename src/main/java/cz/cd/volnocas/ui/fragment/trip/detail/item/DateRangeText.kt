/*
 * Fills a text view with the trip's formatted start–end range and makes its layout visible, but
 * only when both dates parse.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import android.view.View
import android.widget.TextView

import cz.cd.volnocas.common.util.DateTimeFormatter
import cz.cd.volnocas.domain.network.entity.ApiFullTemplate

import org.jetbrains.anko._LinearLayout

internal class DateRangeText(
        private val layout: _LinearLayout,
        private val view: TextView
) : (ApiFullTemplate?) -> Unit by (bind@{
    if (it == null) return@bind
    val start = it.tripDate?.startDateParsed() ?: return@bind
    val end = it.tripDate?.endDateParsed() ?: return@bind

    /**
     * Nothing here hides the layout, so a later template without dates keeps the previous
     * visibility and text.
     */
    layout.visibility = View.VISIBLE
    view.text = DateTimeFormatter.eventRangeFormat(start, end, true)
})
