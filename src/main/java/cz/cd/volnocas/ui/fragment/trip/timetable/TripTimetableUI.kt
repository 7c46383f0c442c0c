/*
 * Builds the trip timetable screen in code with the Anko DSL on top of StateViewComponent: a
 * gradient app bar with a close icon, and a scrolling card with the timetable name, the
 * first-to-last station range, a description, a direction toggle and a per-station schedule. Views
 * bind to TripTimetableState through textBy, visibleTextBy and observe, so their content follows
 * each emission of the LiveData. Clicks become Event objects handed to sendEvent for the event
 * processor. The schedule block is torn down and rebuilt whenever the timetable or the selected
 * direction changes, and its station rows are chained vertically through generated view ids.
 */
package cz.cd.volnocas.ui.fragment.trip.timetable

import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData

import com.google.android.material.appbar.AppBarLayout

import cz.cd.volnocas.R
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.component.StateViewComponent
import cz.cd.volnocas.common.extension.anko.materialCardView
import cz.cd.volnocas.common.extension.view.selectableBackgroundBorderlessResource
import cz.cd.volnocas.common.extension.view.selectableBackgroundResource
import cz.cd.volnocas.domain.view.helper.DrawableHelper

import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.constraint.layout.matchConstraint
import org.jetbrains.anko.design.appBarLayout
import org.jetbrains.anko.design.coordinatorLayout
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.sdk21.listeners.onClick
import org.jetbrains.anko.support.v4.nestedScrollView
import org.jetbrains.anko.tableLayout
import org.jetbrains.anko.tableRow
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.toolbar
import org.jetbrains.anko.verticalPadding
import org.jetbrains.anko.view
import org.jetbrains.anko.wrapContent

/**
 * Screen component for one timetable: the state LiveData drives every bound view, and the
 * EventProcessor receives the Back and ChangeDirections events raised by clicks.
 */
class TripTimetableUI(
    stateLiveData: LiveData<TripTimetableState>,
    uiEventProcessor: EventProcessor
) : StateViewComponent<TripTimetableState>(stateLiveData, uiEventProcessor) {

    /**
     * Root coordinator holding the app bar and the scrolling content; the content's
     * ScrollingViewBehavior is what places it below the bar.
     */
    override fun ViewScope.createView() = coordinatorLayout {
        id = R.id.layoutRoot
        fitsSystemWindows = true
        backgroundColorResource = R.color.lightGrey

        appBarLayout {
            fitsSystemWindows = true
            // Paints the bar with a left-to-right gradient between the two blue color resources
            // instead of a flat color.
            background = DrawableHelper.getColoredBackgroundWithGradient(
                GradientDrawable.Orientation.LEFT_RIGHT,
                intArrayOf(
                    ContextCompat.getColor(context, R.color.bgGradientBlueStart),
                    ContextCompat.getColor(context, R.color.bgGradientBlueEnd)
                )
            )
            elevation = 0f
            // AppBarLayout can set its elevation through its state list animator, so clearing the
            // animator as well as zeroing elevation keeps the bar without a shadow.
            stateListAnimator = null

            toolbar {
                id = R.id.toolbar
                setFitsSystemWindows(true)
                backgroundColorResource = android.R.color.transparent
                // Drops the toolbar's default content insets, so the inner constraint layout's
                // horizontal extent is set only by the screen margins below.
                setContentInsetsAbsolute(0, 0)

                constraintLayout {
                    imageView {
                        id = R.id.iconCancel
                        setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_IN)
                        backgroundResource = context.selectableBackgroundBorderlessResource
                        verticalPadding = dip(10)

                        // Only raises Event.Back; leaving the screen is up to whoever handles the
                        // event.
                        onClick { sendEvent(Event.Back) }
                        imageResource = R.drawable.ic_cross
                    }.lparams {
                        // Pins the close icon to the end edge and centers it vertically in the
                        // 50dp row.
                        topToTop = PARENT_ID
                        bottomToBottom = PARENT_ID
                        endToEnd = PARENT_ID
                    }
                }
                    .lparams(matchParent, dip(50)) {
                        // Uses the same screen margin as the card further down, so the close icon
                        // lines up with the card's edge.
                        marginStart = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                        marginEnd = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                        bottomMargin = dip(10)
                    }

            }
                .lparams(matchParent, wrapContent) {
                    scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
                }

        }.lparams(matchParent, wrapContent)

        // Scrollable body; its behavior, set in its layout params, places it under the app bar
        // inside the coordinator.
        nestedScrollView {
            id = R.id.scrollView
            backgroundResource = R.drawable.bg_scrollable_content_blue

            materialCardView {
                cardElevation = resources.getDimensionPixelSize(R.dimen.detail_item_elevation).toFloat()
                // Compat padding reserves room for the card shadow, and with corner overlap
                // prevention off, the content is not inset for the rounded corners.
                useCompatPadding = true
                preventCornerOverlap = false
                radius = resources.getDimensionPixelSize(R.dimen.detail_item_corner_radius).toFloat()

                constraintLayout {
                    backgroundColorResource = android.R.color.white
                    // Padding is asymmetric, with a wider end side than start, while top and
                    // bottom match.
                    setPadding(dip(30.5f), dip(24.5f), dip(35.5f), dip(24.5f))

                    imageView {
                        id = R.id.iconTrain
                        imageResource = R.drawable.ic_tag_vlakofanda_42dp
                    }.lparams(dip(21.1f), dip(23.5f)) {
                        startToStart = PARENT_ID
                        topToTop = PARENT_ID
                        marginStart = dip(5)
                    }

                    textView {
                        id = R.id.name
                        textSize = 17.3f
                        textColorResource = R.color.greyish_brown
                        // Shows "-" when either the timetable or its name is null, so the title
                        // never renders empty.
                        textBy = {
                            it.timetable?.name ?: "-"
                        }
                    }.lparams(matchConstraint, wrapContent) {
                        startToEnd = R.id.iconTrain
                        topToTop = PARENT_ID
                        endToEnd = PARENT_ID
                        marginStart = dip(10.6f)
                    }

                    textView {
                        id = R.id.station
                        // Joins the first and last station names, e.g. stations [A, B, C] give "A
                        // - C", and a single station A gives "A - A"; a null timetable or empty
                        // list yields null text.
                        observe({ it.timetable }) { timetable ->
                            text = timetable?.stations?.takeIf {
                                it.isNotEmpty()
                            }?.let {
                                "${it.first().name} - ${it.last().name}"
                            }
                        }
                    }.lparams(matchConstraint, wrapContent) {
                        startToStart = R.id.name
                        endToEnd = PARENT_ID
                        topToBottom = R.id.name
                        topMargin = dip(15)
                    }

                    textView {
                        id = R.id.textDescription
                        // Falls back to an empty string when the timetable or its description is
                        // null.
                        visibleTextBy = {
                            it.timetable?.description.orEmpty()
                        }
                    }.lparams(matchConstraint, wrapContent) {
                        startToStart = PARENT_ID
                        endToEnd = PARENT_ID
                        topToBottom = R.id.station
                        topMargin = dip(15)
                    }

                    linearLayout {
                        // The toggle is shown only when areBackwardsTimesNotEmpty is true; GONE
                        // removes it from layout, so the schedule constrained below it moves up.
                        observe({ it.areBackwardsTimesNotEmpty }) {
                            visibility = if (it) View.VISIBLE else View.GONE
                        }
                        id = R.id.changeDirection
                        gravity = Gravity.CENTER

                        // Uses the same 5dp padding on every side so the ripple background extends
                        // past the icon and label.
                        val padding = dip(5)
                        setPadding(padding, padding, padding, padding)
                        backgroundResource = ctx.selectableBackgroundResource
                        // The whole row, icon and label together, is the click target, and it only
                        // raises Event.ChangeDirections.
                        onClick { sendEvent(Event.ChangeDirections) }

                        imageView {
                            setColorFilter(ContextCompat.getColor(context, R.color.blueCommonLight), PorterDuff.Mode.SRC_IN)
                            imageResource = R.drawable.ic_switch_dest_24dp
                        }.lparams(dip(22), dip(22))

                        textView {
                            textSize = 14.4f
                            textColorResource = R.color.blueCommonLight
                            // ORs the underline flag into the existing paint flags so the flags
                            // already set stay in place.
                            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                            setText(R.string.timetable_change_direction)
                        }.lparams(wrapContent, wrapContent) {
                            setMarginStart(dip(8))
                        }
                    }.lparams(wrapContent, wrapContent) {
                        startToStart = PARENT_ID
                        topToBottom = R.id.textDescription
                        topMargin = dip(25)
                        bottomMargin = dip(25)
                    }

                    constraintLayout {
                        // Reacts to changes of either the timetable or the direction flag;
                        // clearing all children first keeps repeated emissions from stacking a
                        // second copy of the schedule.
                        observe({ it.timetable }, { it.isDefaultDirectionSelected }) { timetable, direction ->
                            removeAllViews()
                            timetable?.stations?.let {
                                // A true flag keeps the stored station order; false uses
                                // asReversed, a reversed read-only view of the same list rather
                                // than a copy.
                                if (direction) it else it.asReversed()
                            }?.let { stations ->
                                val times = mutableListOf<Int>()
                                val ids = mutableListOf<Int>()

                                stations.forEach { station ->
                                    val currentViewId = View.generateViewId()
                                    // Read before this station adds its own table, so it is the
                                    // previous station's table, or null for the first station.
                                    val lastDotId = times.lastOrNull()

                                    imageView {
                                        // Appending here makes ids.last() in the name's params
                                        // below refer to this station's dot.
                                        id = View.generateViewId().also { ids.add(it) }
                                        setImageDrawable(DrawableHelper.getColoredBackground(ContextCompat.getColor(ctx, android.R.color.black), isOval = true))
                                    }.lparams(dip(8), dip(8)) {
                                        startToStart = PARENT_ID
                                        topToTop = currentViewId
                                        bottomToBottom = currentViewId
                                    }

                                    textView {
                                        id = currentViewId
                                        textSize = 15.4f
                                        textColorResource = R.color.blueCommonLight
                                        setTypeface(typeface, Typeface.BOLD)
                                        includeFontPadding = false
                                        text = station.name
                                    }.lparams(matchConstraint, wrapContent) {
                                        // Places the name just after this station's dot. With
                                        // stations A, B and C, A's name has no top anchor and sits
                                        // at the parent's top, B's name goes below A's table, and
                                        // C's name goes below B's table.
                                        startToEnd = ids.last()
                                        endToEnd = PARENT_ID
                                        lastDotId?.let { lastDotId ->
                                            topToBottom = lastDotId
                                        }
                                        marginStart = dip(11)
                                        topMargin = dip(22)
                                    }

                                    // whether the train waits at this station in the selected direction
                                    val isLastStation = station.times.any {
                                        if (direction) it.waitsOutwards else it.waitsBackwards
                                    }

                                    // One table per station under its name; its id is added to
                                    // times so the next station's name can be placed below it.
                                    tableLayout {
                                        id = View.generateViewId().also { times.add(it) }
                                        // Stretches every column so each time entry gets an equal
                                        // share of the width.
                                        isStretchAllColumns = true

                                        tableRow {
                                            // The arrival row is shown for the station at the last
                                            // index, as found by indexOf, or when isLastStation is
                                            // true. With three stations, the third always shows
                                            // arrivals, while the first shows them only when one
                                            // of its times waits in the selected direction.
                                            visibility = if (stations.indexOf(station) == stations.lastIndex || isLastStation) View.VISIBLE else View.GONE

                                            textView {
                                                textSize = 13.4f
                                                textColorResource = R.color.greyish_brown
                                                setText(R.string.timetable_arrival)
                                            }

                                            // Adds one column per entry in station.times, reading
                                            // the outwards or backwards arrival for the chosen
                                            // direction and showing "-" for an empty string.
                                            station.times.forEach {
                                                textView {
                                                    textSize = 13.4f
                                                    textColorResource = R.color.greyish_brown
                                                    text = (if (direction) it.outwardsArrival else it.backwardsArrival).ifEmpty { "-" }
                                                    gravity = Gravity.CENTER
                                                }.lparams(matchParent, wrapContent)
                                            }
                                        }

                                        tableRow {
                                            // Shown only when isLastStation is true; the bare
                                            // textView before the dashes fills the label column,
                                            // so the dashes line up under the time columns.
                                            visibility = if (isLastStation) View.VISIBLE else View.GONE

                                            textView()

                                            station.times.forEach {
                                                textView {
                                                    textSize = 13.4f
                                                    textColorResource = R.color.greyish_brown
                                                    text = "-"
                                                    gravity = Gravity.CENTER
                                                }.lparams(matchParent, wrapContent)
                                            }
                                        }

                                        tableRow {
                                            // The departure row is hidden only for the station at
                                            // the last index, so every earlier station shows
                                            // departures.
                                            visibility = if (stations.indexOf(station) != stations.lastIndex) View.VISIBLE else View.GONE

                                            textView {
                                                textSize = 13.4f
                                                textColorResource = R.color.greyish_brown
                                                setText(R.string.timetable_departure)
                                            }

                                            station.times.forEach {
                                                textView {
                                                    textSize = 13.4f
                                                    textColorResource = R.color.greyish_brown
                                                    // Like the arrival row, it picks the departure field
                                                    // for the selected direction and replaces an empty
                                                    // string with "-".
                                                    text = (if (direction) it.outwardsDeparture else it.backwardsDeparture).ifEmpty { "-" }
                                                    gravity = Gravity.CENTER
                                                }.lparams(matchParent, wrapContent)
                                            }
                                        }
                                    }.lparams(matchConstraint, wrapContent) {
                                        // Aligns the table with the name's start rather than the
                                        // dot's, so the times sit under the station name.
                                        startToStart = currentViewId
                                        endToEnd = PARENT_ID
                                        topToBottom = currentViewId
                                        topMargin = dip(10)
                                    }

                                    // vertical line joining the first and the last station dot
                                    view {
                                        backgroundColorResource = R.color.greyish_brown
                                    }.lparams(dip(1), matchConstraint) {
                                        // Each pass adds one line, centered on the first dot and
                                        // reading ids at that moment. After the k-th station, the
                                        // newest line runs from the bottom of the first dot to the
                                        // top of the k-th dot.
                                        startToStart = ids.first()
                                        endToEnd = ids.first()
                                        topToBottom = ids.first()
                                        bottomToTop = ids.last()
                                    }
                                }
                            }
                        }
                    }.lparams(matchConstraint, wrapContent) {
                        // The schedule sits under the direction toggle with its own 11dp start
                        // margin, on top of the card's padding.
                        topToBottom = R.id.changeDirection
                        startToStart = PARENT_ID
                        endToEnd = PARENT_ID
                        topMargin = dip(22)
                        marginStart = dip(11)
                    }
                }
                    .lparams(matchParent, wrapContent)

            }.lparams(matchParent, wrapContent) {
                // Equal start, end and bottom margins; the top gets none, so the card begins right
                // under the app bar.
                marginStart = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                marginEnd = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                bottomMargin = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
            }
        }.lparams(matchParent, wrapContent) {
            behavior = AppBarLayout.ScrollingViewBehavior()
        }
    }

    /**
     * Click events this screen sends through sendEvent. Both are data-less objects, so a receiver
     * can match them exhaustively with when.
     */
    sealed class Event {
        object Back : Event()
        object ChangeDirections : Event()
    }
}
