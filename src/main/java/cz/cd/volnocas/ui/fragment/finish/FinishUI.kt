/*
 * Builds the trip-finish screen in code with the Anko DSL and turns user input into Event values.
 * A coordinator layout holds a gradient app bar with close and share icons, and a nested scroll
 * view. Inside the scroll view, one constraint layout stacks the trip image, title, congratulation
 * row, earned points, a two-column statistics grid, a rating bar, a comment box and the finish
 * button. Views that depend on the trip are tied at creation, through observe or setVisibleBy, to
 * selectors over the FinishState LiveData, which set their text, visibility or enabled flag.
 * Clicks, rating changes and text edits go the other way, through sendEvent.
 */
package cz.cd.volnocas.ui.fragment.finish

import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatRatingBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.GridLayoutManager

import com.google.android.material.appbar.AppBarLayout

import cz.cd.volnocas.R
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.component.StateViewComponent
import cz.cd.volnocas.common.extension.anko.appButton
import cz.cd.volnocas.common.extension.anko.materialCardView
import cz.cd.volnocas.common.extension.view.getSelectableBackgroundBorderlessResource
import cz.cd.volnocas.domain.adapter.TripStatsAdapter
import cz.cd.volnocas.domain.view.helper.DrawableHelper

import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.dip
import org.jetbrains.anko.editText
import org.jetbrains.anko.hintResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.include
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textAppearance
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.toolbar
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.verticalPadding
import org.jetbrains.anko.view
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.constraint.layout.matchConstraint
import org.jetbrains.anko.design.appBarLayout
import org.jetbrains.anko.design.coordinatorLayout
import org.jetbrains.anko.recyclerview.v7.recyclerView
import org.jetbrains.anko.sdk21.listeners.onClick
import org.jetbrains.anko.support.v4.nestedScrollView

/**
 * Passes the state stream and event processor straight to the base component and declares no
 * fields of its own, so everything that changes lives in FinishState or in the views built below.
 */
class FinishUI(stateLiveData: LiveData<FinishState>, uiEventProcessor: EventProcessor) : StateViewComponent<FinishState>(stateLiveData, uiEventProcessor) {

    /**
     * Values this screen emits. Actions without data are objects; changes carry the new value.
     * Close, ShareClick, Finish, RatingChanged and CommentChanged are sent from the view code
     * below.
     */
    sealed class Event {
        data class ReviewFinished(val proceedToFeedback: Boolean, val success: Boolean) : Event()
        object Close : Event()
        object Finish : Event()
        data class RatingChanged(val rating: Float) : Event()
        data class CommentChanged(val comment: String?) : Event()
        object ShareClick : Event()
    }

    /**
     * Returns the root coordinator layout. Sibling constraints below refer to each other by the
     * ids set here, so an id that is renamed or removed silently breaks the layout chain that
     * depends on it.
     */
    override fun ViewScope.createView() = coordinatorLayout {
        id = R.id.layoutRoot
        fitsSystemWindows = true
        background = DrawableHelper.getCommonGreenBackgroundWithGradient(ctx)
        layoutParams = CoordinatorLayout.LayoutParams(matchParent, matchParent)
        appBarLayout {
            fitsSystemWindows = true
            backgroundDrawable = DrawableHelper.getColoredBackgroundWithGradient(
                GradientDrawable.Orientation.LEFT_RIGHT,
                intArrayOf(ContextCompat.getColor(context, R.color.bgGradientGreenStart), ContextCompat.getColor(context, R.color.bgGradientGreenEnd)))
            // AppBarLayout drives its elevation through a StateListAnimator, so clearing the
            // animator as well as zeroing the elevation keeps the gradient bar flat with no
            // shadow.
            elevation = 0f
            stateListAnimator = null
            fitsSystemWindows = false
            toolbar {
                id = R.id.toolbar;
                fitsSystemWindows = false
                backgroundColorResource = android.R.color.transparent
                // Removes the toolbar's default content inset so the inner layout starts at the
                // edge, and only the screen-margin values set below space the icons from the
                // sides.
                setContentInsetsAbsolute(0, 0)
                constraintLayout {
                    fitsSystemWindows = false
                    imageView {
                        setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_IN)
                        setBackgroundResource(context.getSelectableBackgroundBorderlessResource())
                        onClick { sendEvent(Event.Close) }
                        setImageResource(R.drawable.ic_close)
                    }.lparams(dip(39), dip(39)) {
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    }
                    imageView {
                        setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_IN)
                        setBackgroundResource(context.getSelectableBackgroundBorderlessResource())
                        // The share icon wraps its content, so this 10dp top and bottom padding is
                        // what enlarges its touch area.
                        verticalPadding = dip(10)
                        onClick { sendEvent(Event.ShareClick) }
                        setImageResource(R.drawable.ic_share_24dp)
                    }.lparams(wrapContent, wrapContent) {
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                        endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    }
                }.lparams(matchParent, dip(50)) {
                    marginStart = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                    marginEnd = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                    bottomMargin = dip(10)
                }
            }.lparams(width = matchParent) {
                // Only the snap flag is set, without the scroll flag, so AppBarLayout keeps this
                // toolbar in place while the content scrolls beneath it.
                scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
            }
        }.lparams(matchParent, wrapContent)
        nestedScrollView {
            id = R.id.scrollView
            // Stretches the inner layout to at least the viewport height, which lets the finish
            // button's bottom constraint push it toward the screen bottom when the content is
            // short.
            fillViewport = true
            constraintLayout {
                backgroundResource = R.drawable.bg_scrollable_content_green
                materialCardView {
                    id = R.id.imageRoot
                    cardElevation = dip(4).toFloat()
                    useCompatPadding = true
                    preventCornerOverlap = false
                    radius = dip(4).toFloat()
                    imageView {
                        scaleType = ImageView.ScaleType.CENTER
                        // The loader gets both the view scope and this image view, so it receives
                        // the selected trip and loads its picture into the view.
                        observe(FinishTripSelector, FinishTripImageLoader(this@createView, this))
                    }
                }.lparams(dip(245), dip(245)) {
                    topToBottom = R.id.toolbar
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    dimensionRatio = "1:1"
                }
                textView {
                    id = R.id.textTitle
                    textAppearance = R.style.TextAppearance_H5_Green
                    gravity = Gravity.CENTER
                    observe(FinishTripNameSelector) { text = it }
                }.lparams(wrapContent, wrapContent) {
                    topToBottom = R.id.imageRoot
                    topMargin = dip(22)
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    marginStart = dip(19)
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    marginEnd = dip(19)
                }
                // Circular icon card: the 41dp radius is half of its 82dp size, so the corners
                // meet into a full circle.
                materialCardView {
                    id = R.id.iconFinish
                    elevation = dip(2).toFloat()
                    radius = dip(41).toFloat()
                    setCardBackgroundColor(ContextCompat.getColor(ctx, R.color.bgGradientGreenStart))
                    imageView {
                        setColorFilter(ContextCompat.getColor(context, android.R.color.white), PorterDuff.Mode.SRC_IN)
                        setImageResource(R.drawable.ic_cil)
                    }.lparams(wrapContent, wrapContent) {
                        gravity = Gravity.CENTER
                    }
                }.lparams(dip(82), dip(82)) {
                    // Together with the congratulation layout's start-to-end constraint, this
                    // links the icon and the text into a horizontal chain. The packed style set on
                    // this head element keeps the pair next to each other and centres them as a
                    // group.
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    marginStart = dip(25)
                    endToStart = R.id.layoutCongratulation
                    topToBottom = R.id.textTitle
                    topMargin = dip(24)
                    horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED
                }
                verticalLayout {
                    id = R.id.layoutCongratulation
                    textView {
                        textAppearance = R.style.TextAppearance_H5_Green
                        setText(R.string.journey_finish_grats)
                    }.lparams(wrapContent, wrapContent) {
                        bottomMargin = dip(7)
                    }
                    textView {
                        textAppearance = R.style.TextAppearance_Subtitle5
                        setTypeface(null, 0)
                        textColorResource = R.color.textView_h6
                        setText(R.string.journey_finish_enter_finish)
                    }.lparams(wrapContent, wrapContent)
                }.lparams(matchConstraint, wrapContent) {
                    startToEnd = R.id.iconFinish
                    marginStart = dip(25)
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    marginEnd = dip(25)
                    topToTop = R.id.iconFinish
                    bottomToBottom = R.id.iconFinish
                    matchConstraintMaxWidth = dip(180)
                }
                view {
                    id = R.id.viewBorderTop
                    backgroundColorResource = android.R.color.black
                }.lparams(matchConstraint, dip(0.5f)) {
                    topToBottom = R.id.iconFinish
                    topMargin = dip(23)
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    marginStart = dip(19)
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    marginEnd = dip(19)
                }
                textView {
                    id = R.id.textPoints
                    // The text view is handed to the points formatter, which writes the value from
                    // the points selector into it.
                    observe(FinishEarnedPointsSelector, FinishEarnedPointsText(this))
                }.lparams(wrapContent, wrapContent) {
                    topToBottom = R.id.viewBorderTop
                    topMargin = dip(21)
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    marginStart = dip(19)
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    marginEnd = dip(19)
                }
                imageView {
                    setImageResource(R.drawable.ic_body)
                }.lparams(wrapContent, wrapContent) {
                    // The icon follows the end of the points text and is centred on it vertically,
                    // so it moves with the text's width.
                    topToTop = R.id.textPoints
                    bottomToBottom = R.id.textPoints
                    startToEnd = R.id.textPoints
                    marginStart = dip(10)
                }
                view {
                    id = R.id.viewBorderBottom
                    backgroundColorResource = android.R.color.black
                }.lparams(matchConstraint, dip(0.5f)) {
                    topToBottom = R.id.textPoints
                    topMargin = dip(21)
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    marginStart = dip(19)
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    marginEnd = dip(19)
                }
                imageView {
                    id = R.id.iconStats
                    setVisibleBy(FinishNotCheckedInFirst)
                    setImageResource(R.drawable.ic_stat)
                }.lparams(wrapContent, wrapContent) {
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    marginStart = dip(19)
                    topToBottom = R.id.viewBorderBottom
                    topMargin = dip(30)
                }
                textView {
                    textAppearance = R.style.TextAppearance_H6
                    setAllCaps(true)
                    setVisibleBy(FinishNotCheckedInSecond)
                    setText(R.string.trip_stats)
                }.lparams(wrapContent, wrapContent) {
                    startToEnd = R.id.iconStats
                    marginStart = dip(12)
                    topToTop = R.id.iconStats
                    bottomToBottom = R.id.iconStats
                }
                recyclerView {
                    id = R.id.layoutStats
                    // Two columns. Nested scrolling is turned off so the outer nested scroll view
                    // does all the scrolling, while the grid measures to its full wrap-content
                    // height.
                    layoutManager = GridLayoutManager(ctx, 2)
                    isNestedScrollingEnabled = false
                    // The stats icon, title and grid hide together for a check-in; the grid also
                    // waits for the statistics.
                    setVisibleBy(FinishHasStatisticsNotCheckIn)
                    // The adapter gets the green accent colour and the same event processor as
                    // this screen. The updater then pushes each new statistics value from the
                    // selector into this adapter instance.
                    adapter = TripStatsAdapter(R.color.bgGradientGreenStart, eventProcessor).also { statsAdapter ->
                        observe(FinishStatisticsSelector, FinishStatsAdapterUpdater(statsAdapter))
                    }
                }.lparams(matchConstraint, wrapContent) {
                    topToBottom = R.id.iconStats
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    topMargin = dip(15)
                    marginStart = dip(19)
                    marginEnd = dip(19)
                }
                imageView {
                    id = R.id.iconRate
                    // The icon, title, rating bar, comment card and button text each use their own
                    // selector, lettered A to E. Changing who sees the rating section means
                    // keeping all five in step.
                    setVisibleBy(FinishLoggedInSelectorA)
                    setImageResource(R.drawable.ic_badge_24dp)
                }.lparams(wrapContent, wrapContent) {
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    marginStart = dip(19)
                    // When the grid is hidden, ConstraintLayout collapses the gone view to a
                    // point, so the rating section moves up under the lower divider.
                    topToBottom = R.id.layoutStats
                    topMargin = dip(30)
                }
                textView {
                    id = R.id.textRateTitle
                    textAppearance = R.style.TextAppearance_H6
                    setAllCaps(true)
                    setVisibleBy(FinishLoggedInSelectorB)
                    setText(R.string.trip_rate)
                }.lparams(wrapContent, wrapContent) {
                    startToEnd = R.id.iconRate
                    marginStart = dip(12)
                    topToTop = R.id.iconRate
                    bottomToBottom = R.id.iconRate
                }
                // The rating bar comes from an XML layout rather than an Anko factory
                include<AppCompatRatingBar>(R.layout.include_rating_bar_big) {
                    id = R.id.ratingBar
                    // Starts empty with five stars and whole-star steps, so a touch between stars
                    // is rounded to a whole value. For example, a touch at 3.4 reports 3.0.
                    // Because it is not an indicator, the user can change it.
                    rating = 0f
                    numStars = 5
                    stepSize = 1f
                    setIsIndicator(false)
                    setVisibleBy(FinishLoggedInSelectorC)
                    // The fromUser flag is ignored, so a rating set in code sends RatingChanged
                    // just like a touch does.
                    setOnRatingBarChangeListener { _, rating, _ ->
                        sendEvent(Event.RatingChanged(rating))
                    }
                }.lparams(wrapContent, wrapContent) {
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    marginStart = dip(19)
                    topToBottom = R.id.textRateTitle
                    topMargin = dip(12)
                }
                materialCardView {
                    id = R.id.editTextRate
                    elevation = dip(4).toFloat()
                    cardElevation = dip(4).toFloat()
                    setVisibleBy(FinishLoggedInSelectorD)
                    editText {
                        hintResource = R.string.journey_finish_rate_trip_hint
                        // Plain text that starts sentences in upper case and allows line breaks.
                        // Gravity TOP below keeps the first line at the top of the 135dp box
                        // instead of centring it.
                        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                        gravity = Gravity.TOP
                        textAppearance = R.style.TextAppearance_Body2
                        setPadding(dip(18), dip(18), dip(18), dip(18))
                        backgroundColorResource = R.color.white
                        // Only afterTextChanged does any work: after each edit it sends the whole
                        // current text, not the change. A null Editable becomes a null comment.
                        // The other two callbacks are needed by the interface and do nothing.
                        addTextChangedListener(object : TextWatcher {
                            override fun afterTextChanged(s: Editable?) {
                                sendEvent(Event.CommentChanged(s?.toString()))
                            }

                            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                            }

                            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                            }

                        })
                    }.lparams(matchParent, matchParent)
                }.lparams(matchConstraint, dip(135)) {
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    marginStart = dip(19)
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    marginEnd = dip(19)
                    topToBottom = R.id.ratingBar
                    topMargin = dip(12)
                }
                appButton(R.string.journey_finish) {
                    id = R.id.buttonBack
                    iconResource = R.drawable.ic_check
                    iconHeight = dip(15)
                    backgroundDrawable = DrawableHelper.getCommonGreenBackgroundWithGradient(context)
                    // The enabled flag follows the state's canFinishTrip field directly, through
                    // an inline selector rather than a named one.
                    observe({ it.canFinishTrip }) { enabled ->
                        isEnabled = enabled
                    }
                    // A signed-in user goes on to the hall of fame.
                    observe(FinishLoggedInSelectorE, FinishButtonTextUpdater(this))
                    // Sends Finish on click. A disabled button gets no click, so Finish is only
                    // sent while canFinishTrip is true.
                    onClick { sendEvent(Event.Finish) }
                }.lparams(matchConstraint, wrapContent) {
                    topToBottom = R.id.editTextRate
                    topMargin = dip(24)
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    marginStart = dip(19)
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    marginEnd = dip(19)
                    // With its top tied to the comment card and its bottom to the parent, the
                    // button is centred in any extra height the viewport adds. For example, 200dp
                    // of spare space puts about 100dp on each side, on top of its 24dp and 35dp
                    // margins. When the content is taller than the screen, only the margins
                    // remain.
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomMargin = dip(35)
                }
            }.lparams(matchParent, wrapContent)
        }.lparams(matchParent, matchParent) {
            // ScrollingViewBehavior places the scroll view below the app bar in the coordinator
            // layout and routes scroll events to it, so the content does not slide under the
            // toolbar.
            behavior = AppBarLayout.ScrollingViewBehavior()
        }
    }

}
