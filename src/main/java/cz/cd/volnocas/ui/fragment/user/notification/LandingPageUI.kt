/*
 * Builds the notification landing screen in code with Anko and ties each part of it to
 * LandingPageState. A gradient app bar holds a toolbar whose close icon sends Event.Close. Below
 * it, a frame stacks three views: an empty-state view, an error view whose retry button sends
 * Event.Refresh, and a content column with a title and a card holding the notification list. Each
 * view's visibility is bound to a predicate over the state through setVisibleBy, and observe
 * pushes state.data into the list adapter. The EventProcessor given to the constructor also goes
 * to the adapter, so item events share the screen's event path.
 */
package cz.cd.volnocas.ui.fragment.user.notification

import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.appbar.AppBarLayout

import cz.cd.volnocas.R
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.component.StateViewComponent
import cz.cd.volnocas.common.extension.anko.materialCardView
import cz.cd.volnocas.common.extension.view.getSelectableBackgroundBorderlessResource
import cz.cd.volnocas.domain.adapter.ApiNotificationsAdapter
import cz.cd.volnocas.domain.view.emptyStateView
import cz.cd.volnocas.domain.view.errorStateView
import cz.cd.volnocas.domain.view.helper.DrawableHelper
import cz.cd.volnocas.domain.view.separator.VerticalItemSeparator

import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.sdk21.listeners.onClick
import org.jetbrains.anko.textAppearance
import org.jetbrains.anko.textView
import org.jetbrains.anko.toolbar
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.verticalPadding
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.design.appBarLayout
import org.jetbrains.anko.design.coordinatorLayout
import org.jetbrains.anko.recyclerview.v7.recyclerView

/**
 * State arrives through stateLiveData and is read only inside createView's bindings; nothing here
 * writes state back, it only emits events.
 */
class LandingPageUI(
    stateLiveData: LiveData<LandingPageState>,
    eventProcessor: EventProcessor
) : StateViewComponent<LandingPageState>(stateLiveData, eventProcessor) {

    /**
     * Events the screen sends: Refresh comes from the error view's retry button and Close from the
     * toolbar icon; being sealed lets handlers match them exhaustively.
     */
    sealed class Event {
        object Refresh : Event()
        object Close : Event()
    }

    override fun ViewScope.createView() = coordinatorLayout {
        id = R.id.layoutRoot
        fitsSystemWindows = true
        backgroundColorResource = R.color.lightGrey

        appBarLayout {
            fitsSystemWindows = true
            // The gradient runs left to right from the start blue to the end blue; the toolbar
            // below is transparent so this background shows through.
            backgroundDrawable = DrawableHelper.getColoredBackgroundWithGradient(
                gradientOrientation = GradientDrawable.Orientation.LEFT_RIGHT,
                colors = intArrayOf(
                    ContextCompat.getColor(context, R.color.bgGradientBlueStart),
                    ContextCompat.getColor(context, R.color.bgGradientBlueEnd)
                )
            )
            // The default state list animator of AppBarLayout drives its elevation, so it is
            // cleared as well; with only elevation set to zero, the animator could restore a
            // shadow.
            elevation = 0f
            stateListAnimator = null

            toolbar {
                id = R.id.toolbar
                fitsSystemWindows = true
                backgroundColorResource = android.R.color.transparent
                // Zero content insets let the inner ConstraintLayout start at the toolbar edge, so
                // the screen margin set in its lparams is the only horizontal inset.
                setContentInsetsAbsolute(0, 0)

                constraintLayout {
                    imageView {
                        setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_IN)
                        setBackgroundResource(context.getSelectableBackgroundBorderlessResource())

                        verticalPadding = dip(10)
                        id = R.id.iconClose

                        onClick { sendEvent(LandingPageUI.Event.Close) }
                        imageResource = R.drawable.ic_cross
                    }.lparams {
                        // Top and bottom both tied to the parent centre the icon vertically in the
                        // 50dp row, and endToEnd pins it to the end side.
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    }
                }.lparams(width = matchParent, height = dip(50)) {
                    marginStart = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                    marginEnd = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                    bottomMargin = dip(10)
                }
            }.lparams(width = matchParent, height = wrapContent) {
                scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
            }
        }.lparams(width = matchParent, height = wrapContent)

        // The three children overlap at full size, and the state predicates below decide which of
        // them are visible.
        frameLayout {
            emptyStateView(
                titleRes = R.string.empty_state_landing_title,
                textRes = R.string.empty_state_landing_text
            ) {
                // Inside the builder, this is the view being built, so the ViewScope is reached
                // through the label and the view is passed in as this.
                this@createView.setVisibleBy(view = this) { state -> state.isEmpty() }
            }.lparams(width = matchParent, height = matchParent)

            errorStateView(
                iconRes = R.drawable.ic_offline,
                titleRes = R.string.landing_page_error_title,
                textRes = R.string.landing_page_error_text,
                buttonRes = R.string.landing_page_error_retry,
                buttonListener = { sendEvent(LandingPageUI.Event.Refresh) }
            ) {
                this@createView.setVisibleBy(view = this) { state -> state.loadError != null }
            }

            verticalLayout {
                // The content column shows only when data is non-null and the state is not empty,
                // which keeps it hidden while data is still null.
                this@createView.setVisibleBy(view = this) { state -> state.data != null && !state.isEmpty() }
                this@createView.ctx.resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                    .let { size -> setPadding(size, size, size, size) }
                // With clipToPadding off, the card's shadow can draw into the padding instead of
                // being cut at the padding edge.
                clipToPadding = false

                textView {
                    id = View.generateViewId()
                    textAppearance = R.style.TextAppearance_H4
                    setText(R.string.landing_page_notification_activity_title)
                }.lparams(width = matchParent, height = matchParent) {
                    marginStart = dip(2)
                    marginEnd = dip(2)
                }

                materialCardView {
                    id = View.generateViewId()
                    radius = dip(2.4f).toFloat()
                    cardElevation = dip(4).toFloat()
                    // Compat padding reserves room inside the card for its shadow, and turning off
                    // corner-overlap prevention stops the content from being inset for the 2.4dp
                    // rounded corners.
                    useCompatPadding = true
                    preventCornerOverlap = false

                    recyclerView {
                        id = View.generateViewId()
                        layoutManager = LinearLayoutManager(this@createView.ctx)
                        // The list sits at wrap_content height inside the card, and nested
                        // scrolling is off so it does not take part in the coordinator's scroll
                        // handling.
                        isNestedScrollingEnabled = false
                        clipToPadding = false
                        // The divider drawable is asserted non-null, so a missing resource throws
                        // while the view is being built.
                        addItemDecoration(
                            VerticalItemSeparator(
                                ContextCompat.getDrawable(
                                    this@createView.ctx,
                                    R.drawable.divider_profile
                                )!!
                            )
                        )

                        // A local val keeps a typed reference to the adapter, which the observer
                        // below updates with each new state.data.
                        val adapter = ApiNotificationsAdapter(eventProcessor)
                        this.adapter = adapter
                        this@createView.observe({ state -> state.data }) { data ->
                            adapter.data = data
                        }
                    }.lparams(width = matchParent, height = wrapContent)
                }.lparams(width = matchParent, height = wrapContent) {
                    topMargin = dip(10)
                }
            }.lparams(width = matchParent, height = wrapContent)

        }.lparams(width = matchParent, height = matchParent) {
            // ScrollingViewBehavior makes the coordinator lay this frame out below the app bar
            // rather than under it.
            behavior = AppBarLayout.ScrollingViewBehavior()
        }
    }

}
