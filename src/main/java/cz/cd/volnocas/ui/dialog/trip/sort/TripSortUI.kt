/*
 * Builds the trip-sorting dialog view: a rounded blue gradient panel holding a bold single-line
 * title and, below it, a scrolling list of sort options. The list's adapter is fed from state,
 * taking its items from each emitted state's sortValues. It also receives the eventProcessor, so
 * its item views can send tap events back through the same channel the view model listens to. The
 * title anchors the list's top, and the parent's bottom edge bounds it.
 */
package cz.cd.volnocas.ui.dialog.trip.sort

import android.graphics.Color
import android.graphics.Typeface
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager

import cz.cd.volnocas.R
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.component.StateViewComponent
import cz.cd.volnocas.domain.adapter.TripSortingAdapter
import cz.cd.volnocas.domain.view.helper.DrawableHelper
import cz.cd.volnocas.domain.view.separator.VerticalItemSeparator

import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textView
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.constraint.layout.matchConstraint
import org.jetbrains.anko.recyclerview.v7.recyclerView

class TripSortUI(
    stateLiveData: LiveData<TripSortState>,
    eventProcessor: EventProcessor
) : StateViewComponent<TripSortState>(stateLiveData, eventProcessor) {

    override fun ViewScope.createView(): ConstraintLayout = constraintLayout {
        background = DrawableHelper.getCommonBlueBackgroundWithGradient(ctx)
        // MarginLayoutParams are needed for the 19dp side insets to take effect when the dialog
        // places this panel.
        layoutParams = ViewGroup.MarginLayoutParams(matchParent, wrapContent).apply {
            marginStart = dip(19)
            marginEnd = dip(19)
        }
        textView {
            id = R.id.textTitle
            textSize = 17.3f
            textColor = Color.WHITE
            setLetterSpacing(0.02f)
            setPadding(0, dip(10), 0, dip(10))
            setSingleLine()
            setTypeface(typeface, Typeface.BOLD)
            setText(R.string.trip_sorting_dialog_title)
        }.lparams(wrapContent, wrapContent) {
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            marginStart = dip(44)
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            topMargin = dip(32)
        }

        recyclerView {
            // Fades the top and bottom 30dp of the list to hint that more options scroll past the
            // visible area.
            isVerticalFadingEdgeEnabled = true
            fadingEdgeLength = dip(30)
            // Each new state replaces the adapter's items with its sortValues, so the list always
            // mirrors the latest state.
            adapter = TripSortingAdapter(eventProcessor).apply {
                observe({ it.sortValues }, { items = it })
            }
            layoutManager = LinearLayoutManager(ctx)
            isNestedScrollingEnabled = false
            // The double-bang throws at view creation if the divider drawable cannot be resolved.
            addItemDecoration(VerticalItemSeparator(ContextCompat.getDrawable(ctx, R.drawable.divider_navigation_label)!!))
        }.lparams(matchConstraint, matchConstraint) {
            topToBottom = R.id.textTitle
            topMargin = dip(8)

            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            bottomMargin = dip(42)

            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            marginStart = dip(44)

            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            marginEnd = dip(44)
        }
    }
}
