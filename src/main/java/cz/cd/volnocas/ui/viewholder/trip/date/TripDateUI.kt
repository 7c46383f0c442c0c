/*
 * Builds a white, rounded, elevated card in code, showing a calendar icon beside one line of text
 * with a trip's date range. The card's inner row carries the selectable background, so touch
 * feedback appears across the whole content area. The date text view is the only part that changes
 * per item, through its withItem block.
 */
package cz.cd.volnocas.ui.viewholder.trip.date

import android.graphics.Color
import android.view.Gravity
import android.view.View
import cz.cd.volnocas.R
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.component.ViewHolderComponent
import cz.cd.volnocas.common.extension.anko._MaterialCardView
import cz.cd.volnocas.common.extension.anko.appTextView
import cz.cd.volnocas.common.extension.view.selectableBackgroundResource
import cz.cd.volnocas.common.extension.view.setAutoSize
import cz.cd.volnocas.common.util.DateTimeFormatter
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageView
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textAppearance
import org.jetbrains.anko.wrapContent

class TripDateUI(
    uiEventProcessor: EventProcessor
) : ViewHolderComponent<TripDateItem>(uiEventProcessor) {

    /**
     * Passing theme 0 applies no extra theme wrapper to the card.
     */
    override fun ViewScope.createView(): View = ankoView({ _MaterialCardView(it) }, theme = 0) {
        setCardBackgroundColor(Color.WHITE)
        cardElevation = dip(3).toFloat()
        // Compat padding reserves room for the shadow, and preventing corner overlap keeps content
        // off the rounded corners.
        useCompatPadding = true
        preventCornerOverlap = true
        radius = dip(17.8f).toFloat()

        linearLayout {
            backgroundResource = ctx.selectableBackgroundResource
            setPadding(dip(10), dip(10), dip(5), dip(10))
            imageView {
                setImageResource(R.drawable.ic_calendar_range_15dp)
            }.lparams {
                marginStart = dip(5)
                marginEnd = dip(5)
                gravity = Gravity.CENTER_VERTICAL
            }

            appTextView {
                id = R.id.textDate
                maxLines = 1
                // Auto-size shrinks the text so a long range still fits the single line set by
                // maxLines.
                setAutoSize(true)
                textAppearance = R.style.TextAppearance_Body3
                gravity = Gravity.CENTER_VERTICAL

                // The text is set only when both dates parse; if either is null, the text is left
                // empty.
                withItem { item ->
                    text = null
                    val startDate = item.tripDate.startDateParsed()
                    if (startDate != null) {
                        val endDate = item.tripDate.endDateParsed()
                        if (endDate != null) {
                            text = DateTimeFormatter.eventRangeFormat(startDate, endDate, false)
                        }
                    }
                }
            }.lparams(width = matchParent, height = wrapContent) {
                marginEnd = dip(5)
            }

        }.lparams(width = matchParent, height = wrapContent)
    }

}
