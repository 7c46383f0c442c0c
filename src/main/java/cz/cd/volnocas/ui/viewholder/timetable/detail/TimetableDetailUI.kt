/*
 * Builds, with the Anko DSL, the card a list shows for one timetable item, and binds each item's
 * timetable to it through withItem blocks. Inside a white constraint layout, a small icon and the
 * timetable name form the top row. A label with a tinted arrow sits at the end of that row, and a
 * line with the first and last station runs beneath it. A tap on the card sends an OnItemClick
 * event carrying the bound timetable to the event processor. The companion's ids exist so that
 * constraints can refer to sibling views.
 */
package cz.cd.volnocas.ui.viewholder.timetable.detail

import android.graphics.Paint
import android.graphics.PorterDuff
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

import cz.cd.volnocas.R
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.component.ViewHolderComponent
import cz.cd.volnocas.common.extension.anko.materialCardView
import cz.cd.volnocas.domain.network.entity.ApiTimetable

import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.constraint.layout.matchConstraint

class TimetableDetailUI(uiEventProcessor: EventProcessor) : ViewHolderComponent<TimetableDetailItem>(uiEventProcessor) {

    /**
     * NAME_ID is the id set on the name text view, so every constraint that names it follows that
     * view.
     */
    companion object {
        private const val ICON_ID = R.id.icon
        private const val NAME_ID = R.id.iconArrow
        private const val RIGHT_LAYOUT_ID = R.id.layoutContainer
        private const val STOPS_ID = R.id.textDescription
    }

    /**
     * The card's click listener is the only place here that sends this event.
     */
    sealed class Event {
        data class OnItemClick(val timetable: ApiTimetable) : Event()
    }

    override fun ViewScope.createView(): View = materialCardView {
        cardElevation = resources.getDimensionPixelSize(R.dimen.detail_item_elevation).toFloat()
        useCompatPadding = true
        preventCornerOverlap = false
        radius = resources.getDimensionPixelSize(R.dimen.detail_item_corner_radius).toFloat()
        layoutParams = ViewGroup.LayoutParams(matchParent, wrapContent)
        // The listener is set inside a withItem block, so the event carries the timetable of the
        // item bound at that time.
        withItem { item ->
            setOnClickListener { sendEvent(Event.OnItemClick(item.timetable)) }
        }
        constraintLayout {
            backgroundColorResource = android.R.color.white
            setPadding(dip(20), dip(20), dip(15), dip(20))
            imageView {
                id = ICON_ID
                imageResource = R.drawable.ic_vlakofanda_15dp
            }.lparams(dip(15), dip(15)) {
                startToStart = PARENT_ID
                // Tying both top and bottom to the name centres the 15dp icon vertically on the
                // name's row.
                topToTop = NAME_ID
                bottomToBottom = NAME_ID
            }
            textView {
                id = NAME_ID
                textSize = 16f
                textColorResource = R.color.greyish_brown
                letterSpacing = 0.02f
                withItem {
                    // A null name shows "-" so the row is not left blank.
                    text = it.timetable.name ?: "-"
                }
            }.lparams(matchConstraint, wrapContent) {
                startToEnd = ICON_ID
                endToStart = RIGHT_LAYOUT_ID
                topToTop = PARENT_ID
                minHeight = dip(21)
                marginStart = dip(10)
                marginEnd = dip(10)
            }
            linearLayout {
                id = RIGHT_LAYOUT_ID
                gravity = Gravity.CENTER
                textView {
                    textSize = 12f
                    textColorResource = R.color.blueCommonLight
                    // OR-ing keeps the flags already set and only adds the underline.
                    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                    letterSpacing = 0.02f
                    setText(R.string.trip_detail_timetable_item_label)
                }
                imageView {
                    // SRC_IN tints the arrow's opaque pixels with the label's colour, so the two
                    // match.
                    setColorFilter(ContextCompat.getColor(context, R.color.blueCommonLight), PorterDuff.Mode.SRC_IN)
                    setImageResource(R.drawable.ic_next)
                }.lparams(wrapContent, dip(15.5f)) {
                    marginStart = dip(6)
                }
            }.lparams(wrapContent, wrapContent) {
                // The label is pinned to the parent's end and centred on the name row, like the
                // icon.
                endToEnd = PARENT_ID
                topToTop = NAME_ID
                bottomToBottom = NAME_ID
            }
            textView {
                id = STOPS_ID
                textColorResource = R.color.brown_grey
                textSize = 14f
                TextViewCompat.setLineHeight(this, dip(16))
                withItem {
                    // When stations is null or empty, text is cleared, so a recycled view does not
                    // show the route of the item it last held.
                    text = ""
                    it.timetable.stations?.let { stations ->
                        if (stations.isNotEmpty()) {
                            // For stations A, B, C this shows "A - C"; a list with one station
                            // gives "A - A".
                            text = "${stations.first().name} - ${stations.last().name}"
                        }
                    }
                }
            }.lparams(matchConstraint, wrapContent) {
                startToStart = PARENT_ID
                endToEnd = PARENT_ID
                // The station line sits 10dp below the name and spans the full width, under the
                // icon as well.
                topToBottom = NAME_ID
                topMargin = dip(10)
            }
        }
    }

}
