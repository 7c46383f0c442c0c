/*
 * Builds the downloaded-trips screen as an Anko view tree bound to a LiveData of
 * TripDownloadedListState. A gradient app bar holds a close icon and a centred title above a
 * content frame. The frame shows either an empty-state view or a recycler list of trips. Inherited
 * setVisibleBy and observe calls drive both views' visibility and the adapter's items from each
 * state emission. The close icon sends Event.Back through sendEvent.
 */
package cz.cd.volnocas.ui.fragment.trip.downloaded.list

import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable

import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.appbar.AppBarLayout

import cz.cd.volnocas.R
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.component.StateViewComponent
import cz.cd.volnocas.common.extension.view.getSelectableBackgroundBorderlessResource
import cz.cd.volnocas.domain.adapter.ApiTripAdapter
import cz.cd.volnocas.domain.view.EmptyStateView
import cz.cd.volnocas.domain.view.helper.DrawableHelper
import cz.cd.volnocas.domain.view.separator.VerticalItemDecoration

import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.design.appBarLayout
import org.jetbrains.anko.design.coordinatorLayout
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.imageView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.recyclerview.v7.recyclerView
import org.jetbrains.anko.sdk21.listeners.onClick
import org.jetbrains.anko.textAppearance
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.toolbar
import org.jetbrains.anko.wrapContent

class TripDownloadedListUI(
        stateLiveData: LiveData<TripDownloadedListState>,
        eventDelegate: EventProcessor
) : StateViewComponent<TripDownloadedListState>(stateLiveData, eventDelegate) {

    /**
     * Back is the only event this view emits, fired by the close icon.
     */
    sealed class Event {
        object Back : Event()
    }

    override fun ViewScope.createView() = coordinatorLayout {
        id = R.id.layoutRoot
        fitsSystemWindows = true
        backgroundColorResource = R.color.lightGrey

        layoutParams = CoordinatorLayout.LayoutParams(matchParent, matchParent)

        appBarLayout {
            fitsSystemWindows = true
            // The app bar background is a left-to-right gradient from bgGradientBlueStart to
            // bgGradientBlueEnd.
            backgroundDrawable = DrawableHelper.getColoredBackgroundWithGradient(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    intArrayOf(
                            ContextCompat.getColor(context, R.color.bgGradientBlueStart),
                            ContextCompat.getColor(context, R.color.bgGradientBlueEnd)
                    )
            )
            elevation = 0f
            // Clearing the state list animator, together with zero elevation, stops the app bar
            // from drawing a shadow when its state changes.
            stateListAnimator = null

            toolbar {
                id = R.id.toolbar
                fitsSystemWindows = true
                backgroundColorResource = android.R.color.transparent
                // Zero content insets let the inner constraint layout span the whole toolbar, so
                // only its own margins set the side spacing.
                setContentInsetsAbsolute(0, 0)

                constraintLayout {
                    imageView {
                        setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_IN)
                        setBackgroundResource(context.getSelectableBackgroundBorderlessResource())
                        id = R.id.iconClose
                        onClick { sendEvent(Event.Back) }
                        setImageResource(R.drawable.ic_close)
                    }.lparams(wrapContent, wrapContent) {
                        // Top and bottom constraints to the parent centre the icon vertically, and
                        // the start constraint pins it to the leading edge.
                        topToTop = PARENT_ID
                        bottomToBottom = PARENT_ID
                        startToStart = PARENT_ID
                    }

                    textView {
                        id = R.id.toolbarTitle
                        textAppearance = R.style.TextAppearance_Subtitle5
                        textColorResource = R.color.white
                        setText(R.string.trip_downloaded_list_title)
                    }.lparams(wrapContent, wrapContent) {
                        // Constraining the title to all four parent edges centres it across the
                        // full bar, independent of the icon's width.
                        topToTop = PARENT_ID
                        bottomToBottom = PARENT_ID
                        startToStart = PARENT_ID
                        endToEnd = PARENT_ID
                    }
                }.lparams(matchParent, dip(50)) {
                    // Both sides use default_screen_margin, and the 10dp bottom margin leaves a
                    // gap under the 50dp-high row.
                    marginStart = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                    marginEnd = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                    bottomMargin = dip(10)
                }
            }.lparams(matchParent, wrapContent) {
                scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
            }
        }.lparams(matchParent, wrapContent)

        frameLayout {
            // The empty-state view builds its own hierarchy from a fresh AnkoContext, and the 0
            // passed here means no theme override.
            ankoView({ EmptyStateView(R.string.empty_state_trip_downloaded_title, R.string.empty_state_trip_downloaded_text).createView(AnkoContext.create(it)) }, 0) {
                // Shown only while the state reports isEmpty().
                setVisibleBy(this) { it.isEmpty() }
            }.lparams(matchParent, matchParent)

            recyclerView {
                id = R.id.recycler
                // Bottom padding with clipToPadding disabled lets the last card scroll clear of
                // the screen edge instead of being cut off by the padding.
                setPadding(0, 0, 0, ctx.resources.getDimensionPixelSize(R.dimen.default_screen_margin))
                layoutManager = LinearLayoutManager(ctx)
                addItemDecoration(VerticalItemDecoration(ctx.getDrawable(R.drawable.divider_transparent_10dp)!!))
                clipToPadding = false

                // The list stays visible while trips exist and also during loading, so the adapter
                // can show content before data arrives.
                setVisibleBy(this) { it.hasTrips || it.isLoading() }

                adapter = ApiTripAdapter(eventProcessor).apply {
                    // Each emission of the state's items replaces the adapter's whole item list.
                    observe({ it.items }) { this@apply.items = it }
                }
            }.lparams(matchParent, matchParent)

        }.lparams(matchParent, matchParent) {
            // ScrollingViewBehavior places the content frame below the app bar inside the
            // coordinator layout rather than underneath it.
            behavior = AppBarLayout.ScrollingViewBehavior()
        }
    }
}
