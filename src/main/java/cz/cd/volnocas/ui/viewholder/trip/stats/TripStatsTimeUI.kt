/*
 * Builds a raised card that shows how long the journey has been walked, as an hours-and-minutes
 * figure above a caption. createView builds the views once, and the withItem block turns the
 * item's walkedTime milliseconds into text through formatTime. It has a single centred number, so
 * unlike the stops card it needs no chain.
 */
package cz.cd.volnocas.ui.viewholder.trip.stats

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup

import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout

import cz.cd.volnocas.R
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.component.ViewHolderComponent
import cz.cd.volnocas.common.extension.anko._MaterialCardView

import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.margin
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textAppearance
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.constraint.layout.constraintLayout

class TripStatsTimeUI(
    @ColorRes private val mainColorRes: Int,
    uiEventProcessor: EventProcessor
) : ViewHolderComponent<TripStatsItem>(uiEventProcessor) {

    companion object {
        /** Formats a duration as "HH:mm"; hours are not capped at 24. */
        fun formatTime(millis: Long): String {
            // Integer division drops the seconds, and the modulo keeps only the minutes past the
            // hour: 5,400,000 ms gives 90 minutes, which is 30 after % 60, plus 1 hour, so
            // "01:30". 59,999 ms still shows "00:00".
            val minutes = millis / (1000 * 60) % 60
            // Hours are whole hours in total, so 90,000,000 ms gives 25 and prints "25:00". The
            // %02d pad sets only a minimum width, so 100 hours prints as "100:00".
            val hours = millis / (1000 * 60 * 60)

            return String.format("%02d:%02d", hours, minutes)
        }
    }

    override fun ViewScope.createView(): View {
        return ankoView({ _MaterialCardView(it) }, theme = 0) {
            elevation = dip(10).toFloat()
            layoutParams = ViewGroup.MarginLayoutParams(matchParent, wrapContent).apply {
                margin = dip(8)
            }
            constraintLayout {
                textView {
                    id = R.id.textDescription
                    textAppearance = R.style.TextAppearance_Body3
                    setPadding(0, dip(12), 0, 0)
                    setText(R.string.trip_stat_time)
                }.lparams(wrapContent, wrapContent) {
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomMargin = dip(14)
                }

                textView {
                    id = R.id.textActive
                    textAppearance = R.style.TextAppearance_Subtitle2
                    textColorResource = mainColorRes
                    setTypeface(typeface, Typeface.BOLD)
                    // When journeyStatistics or walkedTime is null, the text is set to null and
                    // the field shows nothing instead of "00:00".
                    withItem { stats ->
                        text = stats.journeyStatistics?.walkedTime?.let { time ->
                            formatTime(time)
                        }
                    }
                }.lparams(wrapContent, wrapContent) {
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    // With constraints to both parent edges, the single figure centres
                    // horizontally over the caption.
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToTop = R.id.textDescription
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    topMargin = dip(21)
                }
            }
        }
    }
}
