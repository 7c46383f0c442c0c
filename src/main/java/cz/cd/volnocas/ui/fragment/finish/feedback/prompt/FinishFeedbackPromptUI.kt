/*
 * Builds, in code, a screen that asks the user to give feedback: a gradient app bar with a close
 * icon, then a scrolling area holding a card (round cup badge, title, description, progress bar)
 * and a button below it. Data comes in through the state LiveData handed to the base component;
 * the only value read is currentDuration, which moves the progress bar. Taps go out as Event.Close
 * or Event.Feedback through sendEvent to the event processor. The coordinator root and the scroll
 * view's behavior together keep the content laid out under the app bar.
 */
package cz.cd.volnocas.ui.fragment.finish.feedback.prompt

import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.Gravity

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData

import com.google.android.material.appbar.AppBarLayout

import cz.cd.volnocas.R
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.component.StateViewComponent
import cz.cd.volnocas.common.extension.anko.appButton
import cz.cd.volnocas.common.extension.anko.card
import cz.cd.volnocas.common.extension.view.getSelectableBackgroundBorderlessResource
import cz.cd.volnocas.domain.view.helper.DrawableHelper

import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.constraint.layout.matchConstraint
import org.jetbrains.anko.design.appBarLayout
import org.jetbrains.anko.design.coordinatorLayout
import org.jetbrains.anko.dip
import org.jetbrains.anko.horizontalProgressBar
import org.jetbrains.anko.imageView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.support.v4.nestedScrollView
import org.jetbrains.anko.textAppearance
import org.jetbrains.anko.textView
import org.jetbrains.anko.toolbar
import org.jetbrains.anko.verticalPadding
import org.jetbrains.anko.wrapContent

/**
 * Passes the state stream and event processor straight to StateViewComponent and adds only the
 * view tree and its event types, so state handling and event delivery follow the base component's
 * rules.
 */
class FinishFeedbackPromptUI(
    stateLiveData: LiveData<FinishFeedbackPromptState>,
    uiEventProcessor: EventProcessor
) : StateViewComponent<FinishFeedbackPromptState>(stateLiveData, uiEventProcessor) {

    /**
     * The events this view can send; both are data-free singletons, so a receiver tells them apart
     * by type alone.
     */
    sealed class Event {
        object Close : Event()
        object Feedback : Event()
    }

    /**
     * Returns a CoordinatorLayout because the scroll view's ScrollingViewBehavior below only works
     * under a coordinator, which uses it to place the content beneath the app bar.
     */
    override fun ViewScope.createView(): CoordinatorLayout =
        coordinatorLayout {
            id = R.id.layoutRoot
            // Together with fitsSystemWindows on the app bar and toolbar, lets the gradient bar
            // extend under the status bar instead of stopping below it.
            fitsSystemWindows = true
            backgroundColorResource = R.color.lightGrey
            layoutParams = CoordinatorLayout.LayoutParams(matchParent, matchParent)

            appBarLayout {
                fitsSystemWindows = true
                // Horizontal gradient from the start color on the left to the end color on the
                // right, built from resolved color ints.
                backgroundDrawable = DrawableHelper.getColoredBackgroundWithGradient(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    intArrayOf(
                        ContextCompat.getColor(context, R.color.bgGradientBlueStart),
                        ContextCompat.getColor(context, R.color.bgGradientBlueEnd)
                    )
                )
                elevation = 0f
                // AppBarLayout uses its state list animator to set elevation, so it is cleared as
                // well; with elevation = 0 alone the animator could bring the shadow back.
                stateListAnimator = null

                toolbar {
                    id = R.id.toolbar
                    fitsSystemWindows = true
                    backgroundColorResource = android.R.color.transparent
                    // Drops the toolbar's default start and end content insets, so the inner
                    // layout's screen margins alone set the horizontal spacing.
                    setContentInsetsAbsolute(0, 0)

                    constraintLayout {

                        imageView {
                            setColorFilter(
                                ContextCompat.getColor(context, R.color.white),
                                PorterDuff.Mode.SRC_IN
                            )
                            // Borderless ripple, so the press feedback is not clipped to the
                            // icon's bounds.
                            setBackgroundResource(context.getSelectableBackgroundBorderlessResource())
                            // Padding widens the tap area vertically inside the 50dp bar without
                            // moving the icon.
                            verticalPadding = dip(10)
                            id = R.id.iconClose
                            // Only way this screen sends Close.
                            setOnClickListener { sendEvent(Event.Close) }
                            setImageResource(R.drawable.ic_cross)
                        }.lparams {
                            // Top and bottom constraints both to parent center the icon
                            // vertically; with only an end constraint it sits at the right edge.
                            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        }

                    }.lparams(width = matchParent, height = dip(50)) {
                        // Same screen margin as the card and button below, so the close icon lines
                        // up with their right edge.
                        marginStart =
                                resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                        marginEnd = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                        bottomMargin = dip(10)
                    }

                }.lparams(width = matchParent, height = wrapContent) {
                    scrollFlags =
                        AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
                }

            }.lparams(width = matchParent, height = wrapContent)

            nestedScrollView {
                id = R.id.scrollView
                constraintLayout {
                    // Drawable behind the card and button; bottom padding leaves 12dp below the
                    // button when scrolled to the end.
                    backgroundResource = R.drawable.bg_scrollable_content_blue
                    bottomPadding = dip(12)

                    card {
                        id = R.id.cardBlock
                        // dip returns whole pixels, so 2.4dp is rounded to an int before becoming
                        // the float radius, e.g. 6.0 at density 2.5.
                        radius = dip(2.4f).toFloat()
                        cardElevation = dip(4).toFloat()
                        // Stops CardView from adding inner padding to keep content clear of the
                        // rounded corners, so the progress bar can sit flush at the card's bottom
                        // edge.
                        setPreventCornerOverlap(false)

                        constraintLayout {

                            card {
                                id = R.id.cardImage
                                elevation = 0f
                                // A radius above half of the 84dp side (42dp) makes the square
                                // card draw as a circle, forming the round badge.
                                radius = dip(53).toFloat()
                                setCardBackgroundColor(
                                    ContextCompat.getColor(
                                        ctx,
                                        R.color.colorPrimary
                                    )
                                )

                                imageView {
                                    setColorFilter(
                                        ContextCompat.getColor(context, R.color.white),
                                        PorterDuff.Mode.SRC_IN
                                    )
                                    setImageResource(R.drawable.ic_cup_56dp)
                                }.lparams(width = dip(22), height = dip(25)) {
                                    // CardView lays children out as a FrameLayout, so this centers
                                    // the 22x25dp icon in the 84dp circle.
                                    gravity = Gravity.CENTER
                                }

                            }.lparams(width = dip(84), height = dip(84)) {
                                // Start and end to parent center the badge horizontally; it is the
                                // top of the vertical chain of image, title and subtitle.
                                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                                topMargin = dip(24)
                            }

                            textView {
                                id = R.id.textTitle
                                textAppearance = R.style.TextAppearance_H5
                                setText(R.string.finish_feedback_prompt_title)

                            }.lparams(wrapContent, wrapContent) {
                                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                                // Placed below the badge and centered; the subtitle anchors to
                                // this id, so it must stay unique in the layout.
                                topToBottom = R.id.cardImage
                                topMargin = dip(18)
                            }

                            textView {
                                id = R.id.textSubtitle
                                textAppearance = R.style.TextAppearance_Body1
                                gravity = Gravity.CENTER
                                setText(R.string.finish_feedback_prompt_description)

                            }.lparams(width = matchConstraint, height = wrapContent) {
                                // Width comes from the constraints: parent width minus 40dp on
                                // each side, which lets the centered text wrap. The bottom
                                // constraint with 26dp margin fixes the card height, leaving room
                                // for the 4dp progress bar.
                                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                                marginStart = dip(40)
                                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                                marginEnd = dip(40)
                                topToBottom = R.id.textTitle
                                topMargin = dip(9)
                                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                                bottomMargin = dip(26)
                            }

                            // Full-width 4dp bar pinned to the card content's bottom, drawn within
                            // the subtitle's 26dp bottom margin.
                            horizontalProgressBar {
                                id = R.id.progressBar
                                // Max equals the duration in milliseconds, so progress fills in
                                // proportion; currentDuration at half of progressDurationMs shows
                                // half a bar. ProgressBar clamps values outside 0..max.
                                max = FinishFeedbackPromptState.progressDurationMs
                                // Selects currentDuration from each state and sets the bar from
                                // it.
                                observe({ it.currentDuration }) {
                                    // Animated progress is only available since API 24
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        setProgress(it, true)
                                    } else {
                                        setProgress(it)
                                    }
                                }

                            }.lparams(
                                width = matchConstraint,
                                height = dip(4)
                            ) {
                                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                            }
                        }.lparams(width = matchParent, height = wrapContent)
                    }.lparams(matchConstraint, wrapContent) {
                        // Card fills the width between the screen margins and starts at the top of
                        // the scroll content; the button anchors to its id.
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        marginStart = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                        startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        marginEnd = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                        endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    }

                    // Placed 30dp below the card with the same side margins, so it matches the
                    // card's width.
                    appButton(R.string.finish_feedback_prompt_to_feedback_button) {
                        iconResource = R.drawable.ic_arrow_right

                        // Only way this screen sends Feedback.
                        setOnClickListener { sendEvent(Event.Feedback) }
                    }.lparams(width = matchConstraint, height = wrapContent) {
                        topToBottom = R.id.cardBlock
                        startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                        endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        marginStart = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                        marginEnd = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                        topMargin = dip(30)
                    }

                }.lparams(width = matchParent, height = wrapContent)
            }.lparams(width = matchParent, height = wrapContent) {
                // Lets the coordinator place the scroll view under the app bar and pass its scroll
                // events to it.
                behavior = AppBarLayout.ScrollingViewBehavior()
            }
        }

}
