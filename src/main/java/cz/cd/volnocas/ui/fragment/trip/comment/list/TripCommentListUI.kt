/*
 * Builds the trip comment list screen in code with the Anko DSL: a coordinator root holding a
 * gradient app bar with a close icon, above a content frame. The frame stacks an error view, an
 * empty view and a comment list, and each one's `isVisibleBy` lambda reads a flag from the current
 * `TripCommentListState`, so the state picks which one shows. State arrives through the `LiveData`
 * given to `StateViewComponent`. User actions leave as `Event` objects through `sendEvent`, while
 * the comments adapter gets the `EventProcessor` directly and can send its own events.
 */
package cz.cd.volnocas.ui.fragment.trip.comment.list

import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.appbar.AppBarLayout

import cz.cd.volnocas.R
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.component.StateViewComponent
import cz.cd.volnocas.common.extension.view.getSelectableBackgroundBorderlessResource
import cz.cd.volnocas.domain.adapter.CommentsAdapter
import cz.cd.volnocas.domain.view.EmptyStateView
import cz.cd.volnocas.domain.view.ErrorStateView
import cz.cd.volnocas.domain.view.helper.DrawableHelper
import cz.cd.volnocas.domain.view.separator.VerticalItemSeparator

import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.design.appBarLayout
import org.jetbrains.anko.design.coordinatorLayout
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.recyclerview.v7.recyclerView
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.sdk21.listeners.onClick
import org.jetbrains.anko.toolbar
import org.jetbrains.anko.verticalPadding
import org.jetbrains.anko.wrapContent

/**
 * The same `eventProcessor` goes both to the base class, which backs `sendEvent`, and to the
 * `CommentsAdapter` built below.
 */
class TripCommentListUI(stateLiveData: LiveData<TripCommentListState>, eventProcessor: EventProcessor): StateViewComponent<TripCommentListState>(stateLiveData, eventProcessor) {
    
    /**
     * The app bar is added before the content frame, and the frame's `ScrollingViewBehavior`
     * places it relative to that app bar.
     */
    override fun ViewScope.createView(): CoordinatorLayout = coordinatorLayout {
        id = R.id.layoutRoot
        backgroundColorResource = R.color.lightGrey
        fitsSystemWindows = true
        
        appBarLayout {
            fitsSystemWindows = true
            // The gradient runs left to right, from the start colour to the end colour.
            backgroundDrawable = DrawableHelper.getColoredBackgroundWithGradient(
                GradientDrawable.Orientation.LEFT_RIGHT,
                intArrayOf(
                    ContextCompat.getColor(context, R.color.bgGradientBlueStart),
                    ContextCompat.getColor(context, R.color.bgGradientBlueEnd)
                )
            )
            // Setting elevation to zero and clearing `stateListAnimator` together remove the app
            // bar shadow, because the default animator on `AppBarLayout` would set an elevation
            // again.
            elevation = 0f
            stateListAnimator = null
            
            toolbar {
                id = R.id.toolbar
                fitsSystemWindows = true
                backgroundColorResource = android.R.color.transparent
                // Zero content insets let the inner `ConstraintLayout` start at the toolbar edge.
                // The horizontal spacing comes only from the margins set below.
                setContentInsetsAbsolute(0, 0)
                
                constraintLayout {
                    imageView {
                        setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_IN)
                        setBackgroundResource(context.getSelectableBackgroundBorderlessResource())
                        verticalPadding = dip(10)
                    
                        id = R.id.iconClose
                        // The close icon does nothing itself. It only emits `Event.Close`, and
                        // whatever handles the processor decides what that means.
                        onClick { sendEvent(Event.Close) }
                        imageResource = R.drawable.ic_cross
                    }.lparams(
                        width = wrapContent,
                        height = wrapContent
                    ) {
                        // With constraints only to end, top and bottom, the icon sits at the
                        // trailing edge and is centred vertically in the 50dp bar.
                        endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    }
                }.lparams(
                    width = matchParent,
                    height = dip(50)
                ) {
                    marginStart = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                    marginEnd = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                    bottomMargin = dip(10)
                    
                }
            }.lparams(
                width = matchParent,
                height = wrapContent
            ) {
                scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
            }
            
        }.lparams(
            width = matchParent,
            height = wrapContent
        )
        
        // The three children overlap inside this frame, so it relies on the state flags to keep
        // only the intended one visible.
        frameLayout {
            backgroundColorResource = R.color.lightGrey
            ankoView({
                // The retry action of the error view emits `Event.Refresh`, and that is the only
                // path back to reloading after an error.
                ErrorStateView(
                    R.drawable.ic_offline,
                    R.string.comments_error_title,
                    R.string.comments_error_text,
                    R.string.comments_error_retry
                ) { sendEvent(Event.Refresh) }.createView(AnkoContext.create(it))
            }, theme = 0) { isVisibleBy = { it.hasError } }
            ankoView({
                EmptyStateView(
                    R.string.empty_state_trip_comments_title,
                    R.string.empty_state_trip_comments_text
                ).createView(AnkoContext.create(it))
            }, theme = 0) { isVisibleBy = { it.isEmpty } }.lparams(
                width = matchParent,
                height = matchParent
            )
            
            recyclerView {
                backgroundColorResource = android.R.color.white
                leftPadding = dip(19)
                rightPadding = dip(19)
                // Turning off `clipToPadding` lets rows scroll through the 19dp side padding
                // instead of being cut at it.
                clipToPadding = false
                layoutManager = LinearLayoutManager(ctx)
                isVisibleBy = { it.hasTrips }
                
                // The adapter is created once for each view creation, and later state changes only
                // replace its `items`.
                val adapter = CommentsAdapter(eventProcessor)
                // Only the `comments` field is pulled from each state, and the adapter receives
                // the whole list every time.
                observe({ it.comments }, { data -> adapter.items = data })
                setAdapter(adapter)
                
                // `getDrawable` can return null, so the separator is added only when the divider
                // resource resolves.
                ContextCompat.getDrawable(ctx, R.drawable.divider_comments)?.let {
                    addItemDecoration(VerticalItemSeparator(it))
                }
            }.lparams(
                width = matchParent,
                height = wrapContent
            )
            
        }.lparams(
            width = matchParent,
            height = matchParent
        ) {
            // This behavior makes the frame lay out beneath the app bar and scroll together with
            // it.
            behavior = AppBarLayout.ScrollingViewBehavior()
        }
    }

    /**
     * These are the events this view emits itself; events from the comment rows go through the
     * adapter instead.
     */
    sealed class Event {
        object Close: Event()
        object Refresh: Event()
    }

}
