/*
 * Builds the feedback-type selection screen as a view tree and binds it to screen state. A
 * coordinator root holds a gradient app bar with a close icon, plus a grey content area with a
 * caption and a card listing feedback types. The close icon sends Event.Back through the
 * component's event processor. The list adapter gets the same processor and is refreshed from
 * state through observe. The content area uses ScrollingViewBehavior, which works only because the
 * root is a CoordinatorLayout.
 */
package cz.cd.volnocas.ui.fragment.feedback.type

import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable

import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.appbar.AppBarLayout

import cz.cd.volnocas.R
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.component.StateViewComponent
import cz.cd.volnocas.common.extension.anko.cardBackgroundColorResource
import cz.cd.volnocas.common.extension.anko.materialCardView
import cz.cd.volnocas.common.extension.view.selectableBackgroundBorderlessResource
import cz.cd.volnocas.domain.adapter.FeedbackTypeAdapter
import cz.cd.volnocas.domain.view.helper.DrawableHelper
import cz.cd.volnocas.domain.view.separator.VerticalItemSeparator

import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.dip
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textAppearance
import org.jetbrains.anko.textView
import org.jetbrains.anko.toolbar
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.constraint.layout.matchConstraint
import org.jetbrains.anko.design.appBarLayout
import org.jetbrains.anko.design.coordinatorLayout
import org.jetbrains.anko.recyclerview.v7.recyclerView

/**
 * Draws itself from FeedbackTypeSelectState delivered by the LiveData, and reports user actions
 * through the event processor.
 */
class FeedbackTypeSelectUI(
    stateLiveData: LiveData<FeedbackTypeSelectState>,
    uiEventProcessor: EventProcessor
) : StateViewComponent<FeedbackTypeSelectState>(stateLiveData, uiEventProcessor) {

    /**
     * Events this UI emits itself; list selections go through the adapter, which holds the same
     * processor.
     */
    sealed class Event {
        object Back : Event()
    }

    override fun ViewScope.createView() = coordinatorLayout {
        id = R.id.layoutRoot
        backgroundDrawable = DrawableHelper.getCommonBlueBackgroundWithGradient(ctx)
        fitsSystemWindows = true

        appBarLayout {
            backgroundDrawable = DrawableHelper.getColoredBackgroundWithGradient(
                gradientOrientation = GradientDrawable.Orientation.LEFT_RIGHT,
                colors = intArrayOf(
                    ContextCompat.getColor(context, R.color.bgGradientBlueStart),
                    ContextCompat.getColor(context, R.color.bgGradientBlueEnd)
                )
            )

            fitsSystemWindows = true
            // Zero elevation plus a null stateListAnimator keeps the bar flat, because
            // AppBarLayout otherwise sets its elevation through its state list animator.
            elevation = 0f
            stateListAnimator = null
            fitsSystemWindows = false

            toolbar {
                id = R.id.toolbar
                fitsSystemWindows = false
                backgroundColorResource = android.R.color.transparent
                // Clears the toolbar's default start and end insets, so the inner layout is placed
                // only by its own margins.
                setContentInsetsAbsolute(0, 0)

                constraintLayout {
                    fitsSystemWindows = false

                    imageView {
                        imageResource = R.drawable.ic_cross
                        // SRC_IN keeps the icon's shape and replaces its colours with white.
                        setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_IN)
                        backgroundResource = context.selectableBackgroundBorderlessResource
                        id = R.id.iconClose

                        // Sends the event through the component's event channel instead of
                        // navigating here.
                        setOnClickListener {
                            sendEvent(Event.Back)
                        }
                    }.lparams(wrapContent, wrapContent) {
                        // Top and bottom constraints centre the icon vertically, and the end
                        // constraint puts it at the trailing edge.
                        topToTop = PARENT_ID
                        bottomToBottom = PARENT_ID
                        endToEnd = PARENT_ID
                    }

                }.lparams(matchParent, dip(50)) {
                    marginStart = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                    marginEnd = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                    bottomMargin = dip(10)
                }
            }.lparams(width = matchParent, height = wrapContent) {
                scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
            }

        }.lparams(width = matchParent, height = wrapContent)

        constraintLayout {
            backgroundColorResource = R.color.lightGrey

            // Gives the caption and the card the same 19dp side gutter.
            horizontalPadding = dip(19)

            textView {
                id = R.id.textField1
                textAppearance = R.style.TextAppearance_H4
                setText(R.string.feedback_form_type_caption)
            }.lparams(matchConstraint, wrapContent) {
                topToTop = PARENT_ID
                topMargin = dip(27)
                startToStart = PARENT_ID
            }

            materialCardView {
                cardBackgroundColorResource = R.color.white
                cardElevation = dip(4).toFloat()
                useCompatPadding = true
                // With this off, the card does not add inner padding to keep list content clear of
                // its rounded corners.
                preventCornerOverlap = false

                recyclerView {
                    layoutManager = LinearLayoutManager(ctx)

                    adapter = FeedbackTypeAdapter(eventProcessor).apply {
                        // Picks items and selectedItem out of each state and applies both
                        // together, so the adapter's list and highlighted type come from the same
                        // state.
                        observe({ it.items }, { it.selectedItem }) { items, type ->
                            this.items = items
                            selectedType = type
                        }
                    }

                    // The !! throws at view creation if the divider drawable cannot be loaded.
                    addItemDecoration(VerticalItemSeparator(ctx.getDrawable(R.drawable.divider_comments)!!))
                }.lparams(matchParent, wrapContent)
            }.lparams(matchConstraint, wrapContent) {
                // Sits 18dp below the caption; with matchConstraint width it stretches between the
                // parent's start and end.
                topToBottom = R.id.textField1
                topMargin = dip(18)
                startToStart = PARENT_ID
                endToEnd = PARENT_ID
            }
        }.lparams(matchParent, matchParent) {
            // Offsets this area below the app bar and keeps it in step with the bar's scrolling.
            behavior = AppBarLayout.ScrollingViewBehavior()
        }
    }

}
