/*
 * Builds the Hall of Fame screen once, as an Anko view tree under a CoordinatorLayout: a gradient
 * app bar with a centred title and close icon, a scrolling column with profile, ranking and
 * competition cards, a finish button and a note, and a full-screen loading overlay on top. Each
 * changing part is bound to HallOfFameState through setTextBy, setVisibleBy or observe. Later
 * state emissions from the LiveData given to StateViewComponent only change text, visibility,
 * image size and list adapters; no view is rebuilt. Clicks go the other way, as Event objects
 * passed to sendEvent, and the EventProcessor from the constructor goes to the base class.
 */
package cz.cd.volnocas.ui.fragment.hall_of_fame.rank

import android.animation.ValueAnimator
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.appbar.AppBarLayout

import cz.cd.volnocas.R
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.component.StateViewComponent
import cz.cd.volnocas.common.extension.anko.*
import cz.cd.volnocas.common.extension.view.onSingleClick
import cz.cd.volnocas.common.extension.view.selectableBackgroundBorderlessResource
import cz.cd.volnocas.common.extension.view.selectableBackgroundResource
import cz.cd.volnocas.domain.view.helper.DrawableHelper

import org.jetbrains.anko.*
import org.jetbrains.anko.constraint.layout.*
import org.jetbrains.anko.design.*
import org.jetbrains.anko.recyclerview.v7.*
import org.jetbrains.anko.support.v4.*

class HallOfFameUI(
    stateLiveData: LiveData<HallOfFameState>,
    uiEventProcessor: EventProcessor
    ): StateViewComponent<HallOfFameState>(stateLiveData, uiEventProcessor) {

    // Every user action the screen can emit. Back comes from the close icon, Share from the share
    // row, CompetitionDetail from the detail row and FinishTrip from the finish button. Each is an
    // object without data, so a receiver can match them exhaustively in a when over the sealed
    // class.
    sealed class Event {
        object Back: Event()
        object Share: Event()
        object CompetitionDetail: Event()
        object FinishTrip: Event()
    }

    // Views are added in drawing order. The loading overlay is built last, so it lies on top of
    // the app bar and the scroll view.
    override fun ViewScope.createView(): CoordinatorLayout =

        coordinatorLayout {

            id = R.id.layoutRoot
            // Setting fitsSystemWindows on the root, the app bar and the toolbar lets the gradient
            // bar reach under the status bar while its content stays below it.
            fitsSystemWindows = true
            backgroundColorResource = R.color.lightGrey
            layoutParams = CoordinatorLayout.LayoutParams(matchParent, matchParent)

            // Shared top gap, in pixels, above the ranking card, the competition card and the
            // finish button.
            val space15 = dip(15)

            // Last text shown for the remaining time of the competition
            lateinit var finishesIn: String

            appBarLayout {
                backgroundDrawable = DrawableHelper.getColoredBackgroundWithGradient(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    intArrayOf(ContextCompat.getColor(context, R.color.bgGradientBlueStart),
                    ContextCompat.getColor(context, R.color.bgGradientBlueEnd))
                )
                fitsSystemWindows = true
                // Elevation alone would not hold, because AppBarLayout's default state list
                // animator sets elevation itself. Clearing the animator on the next line keeps the
                // bar without a shadow.
                elevation = 0f
                stateListAnimator = null

                toolbar {

                    id = R.id.toolbar
                    fitsSystemWindows = true
                    backgroundColorResource = android.R.color.transparent
                    // Removes the toolbar's default start inset, so the constraint layout spans
                    // the full width and only the margins set below decide the side spacing.
                    setContentInsetsAbsolute(0, 0)

                    constraintLayout {

                        textView {

                            textSize = 16f
                            textColorResource = R.color.white
                            setText(R.string.hall_of_fame_title)

                        }.lparams(wrapContent, wrapContent) {

                            // Constraining all four sides to the parent centres the title in the
                            // toolbar, whatever the width of the close icon.
                            topToTop = PARENT_ID
                            bottomToBottom = PARENT_ID
                            startToStart = PARENT_ID
                            endToEnd = PARENT_ID

                        }

                        imageView {

                            // SRC_IN keeps the icon's alpha and replaces its colour with white.
                            setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_IN)
                            setBackgroundResource(context.selectableBackgroundBorderlessResource)
                            verticalPadding = dip(10)
                            id = R.id.iconClose

                            // The close icon and the share row use onSingleClick, while the detail
                            // row and the finish button use plain onClick.
                            onSingleClick {

                                sendEvent(Event.Back)

                            }

                            setImageResource(R.drawable.ic_cross)

                        }.lparams(wrapContent, wrapContent) {

                            topToTop = PARENT_ID
                            bottomToBottom = PARENT_ID
                            endToEnd = PARENT_ID

                        }

                    }.lparams(matchParent, dip(50)) {

                        // The same default_screen_margin is used on the cards below, so the
                        // toolbar content lines up with the card edges.
                        marginStart = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                        marginEnd = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                        bottomMargin = dip(10)

                    }

                }.lparams(matchParent, wrapContent) {

                    scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP

                }

            }.lparams(matchParent, wrapContent)

            nestedScrollView {

                id = R.id.scrollView

                verticalLayout {

                    backgroundResource = R.drawable.bg_scrollable_content_blue
                    bottomPadding = dip(12)

                    // dip() returns whole pixels, so 2.4dp is rounded first and then converted to
                    // the float the card radius and elevation take.
                    val cardRadius = dip(2.4f).toFloat()
                    val cardShadow = dip(4f).toFloat()

                    materialCardView {

                        id = R.id.cardProfile
                        radius = cardRadius
                        cardElevation = cardShadow
                        // useCompatPadding reserves room for the shadow inside the card bounds.
                        // With preventCornerOverlap off, content is not pushed inward on account
                        // of the corners.
                        useCompatPadding = true
                        preventCornerOverlap = false
                        // Hides the whole profile card, with everything inside it, when
                        // profileVisible is false.
                        setVisibleBy { it.profileVisible }

                        constraintLayout {

                            materialCardView {

                                id = R.id.cardImage
                                elevation = 0f
                                // A radius of 53dp on the 106dp square card below turns it into a
                                // circle.
                                radius = dip(53).toFloat()
                                setCardBackgroundColor(ContextCompat.getColor(
                                    ctx,
                                    R.color.lightGrey
                                ))

                                imageView {

                                    id = View.generateViewId()
                                    scaleType = ImageView.ScaleType.FIT_CENTER
                                    // Pairs the StateUserProvider selector with a
                                    // ProfileImageBinder that holds both this ViewScope and this
                                    // image view.
                                    observe(StateUserProvider, ProfileImageBinder(this@createView, this))

                                }.lparams {

                                    // Width and height come from state and may change after
                                    // layout. Setting the fields alone would not remeasure the
                                    // view, so requestLayout is called. With Gravity.CENTER, a
                                    // size smaller than the card leaves even space around the
                                    // image.
                                    observe({ it.profileImageDimension }) { size ->

                                        width = size
                                        height = size
                                        requestLayout()

                                    }

                                    gravity = Gravity.CENTER

                                }

                            }.lparams(dip(106), dip(106)) {

                                topToTop = PARENT_ID
                                startToStart = PARENT_ID
                                endToEnd = PARENT_ID
                                topMargin = dip(24)

                            }

                            materialCardView {

                                id = R.id.cardLabel
                                radius = dip(12).toFloat()
                                cardElevation = 0f
                                setCardBackgroundColor(ContextCompat.getColor(ctx, R.color.bgBlueCommonLight))

                                textView {

                                    textAppearance = R.style.TextAppearance_Small
                                    setAllCaps(true)
                                    setPadding(dip(18), dip(8), dip(18), dip(8))
                                    // The points pill is filled by PointsTextUpdater, fed through
                                    // PointsUserProvider, and not by a setTextBy selector.
                                    observe(PointsUserProvider, PointsTextUpdater(this))

                                }.lparams(wrapContent, wrapContent)

                            }.lparams(wrapContent, wrapContent) {

                                // Top tied to the image's bottom and bottom also tied to it
                                // centres the label on that edge, so the pill sits half over the
                                // circle and half below it.
                                topToBottom = R.id.cardImage
                                bottomToBottom = R.id.cardImage
                                startToStart = R.id.cardImage
                                endToEnd = R.id.cardImage

                            }

                            textView {

                                id = R.id.textTitle
                                textAppearance = R.style.TextAppearance_Body1
                                // Text follows profileName on every state emission.
                                setTextBy { it.profileName }

                            }.lparams(wrapContent, wrapContent) {

                                startToStart = PARENT_ID
                                endToEnd = PARENT_ID
                                topToBottom = R.id.cardLabel
                                topMargin = dip(11)

                            }

                            // Kept in a local because its id is needed to anchor the gradient band
                            // below. Its height is fixed at 45dp, so the band's position does not
                            // depend on the email's length.
                            val tvEmail = textView {

                                id = R.id.textSubtitle
                                textColorResource = R.color.textview_subtitle_default
                                textSize = 15.2f
                                setTextBy { it.profileEmail }

                            }.lparams(wrapContent, dip(45)) {

                                startToStart = PARENT_ID
                                endToEnd = PARENT_ID
                                topToBottom = R.id.textTitle
                                topMargin = dip(8)

                            }

                            // Gradient band at the bottom of the profile card, holding the points
                            // and rank lines.
                            verticalLayout {

                                backgroundDrawable = DrawableHelper.getColoredBackgroundWithGradient(
                                    GradientDrawable.Orientation.LEFT_RIGHT,
                                    intArrayOf(ContextCompat.getColor(context, R.color.bgGradientBlueStart),
                                    ContextCompat.getColor(context, R.color.bgGradientBlueEnd))
                                )
                                gravity = Gravity.CENTER
                                padding = dip(13)

                                textView {

                                    setTypeface(typeface, Typeface.BOLD)
                                    textSize = 16f
                                    textColorResource = R.color.white
                                    // A new PointsRewardLabel is made for this view on each
                                    // emission and then called with the state. orEmpty turns a
                                    // null result into an empty string, so older text is cleared.
                                    setTextBy { PointsRewardLabel(this)(it).orEmpty() }
                                    gravity = Gravity.CENTER
                                    // Visibility of each of the two lines follows its own state
                                    // flag, so the band can show one line, both or neither.
                                    setVisibleBy { it.profilePointsVisible }

                                }.lparams(matchParent, wrapContent)

                                textView {

                                    setTextBy { RankInCompetitionLabel(this)(it).orEmpty() }
                                    textSize = 16f
                                    gravity = Gravity.CENTER
                                    textColorResource = R.color.white
                                    setVisibleBy { it.profileRankingVisible }

                                }.lparams(matchParent, wrapContent) {

                                    topMargin = dip(5)

                                }

                            }.lparams(matchConstraint, wrapContent) {

                                // matchConstraint width plus start and end tied to the parent
                                // stretch the band across the whole card width.
                                startToStart = PARENT_ID
                                endToEnd = PARENT_ID
                                topToBottom = tvEmail.id

                            }

                        }

                    }.lparams(matchParent, wrapContent) {

                        // Cards take their side gap from margins. useCompatPadding adds the shadow
                        // room on top of that.
                        marginStart = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                        marginEnd = resources.getDimensionPixelSize(R.dimen.default_screen_margin)

                    }

                    materialCardView {

                        id = R.id.cardRanking
                        radius = cardRadius
                        cardElevation = cardShadow
                        useCompatPadding = true
                        preventCornerOverlap = false

                        verticalLayout {

                            textView {

                                // The RankTitleProvider instance is made once and given straight
                                // to setTextBy, unlike the lambdas around it. Its result is not
                                // passed through orEmpty.
                                setTextBy(RankTitleProvider(this))
                                gravity = Gravity.CENTER
                                textColorResource = R.color.greyish_brown
                                textSize = 16f

                            }.lparams(matchParent, wrapContent) {

                                margin = dip(20)

                            }

                            textView {

                                // The text comes from a new RankMessageProvider per emission. The
                                // line is shown only when rankingSubtitleVisible is true.
                                setTextBy { RankMessageProvider(this)(it).orEmpty() }
                                gravity = Gravity.CENTER
                                textColorResource = R.color.colorSwitchDisabled
                                textSize = 14f
                                setVisibleBy { it.rankingSubtitleVisible }

                            }.lparams(matchParent, wrapContent) {

                                // The side margins use wall_of_fame_rank_side_padding, not the
                                // screen margin, so the text is inset further than the card edge.
                                marginStart = dimen(R.dimen.wall_of_fame_rank_side_padding)
                                marginEnd = dimen(R.dimen.wall_of_fame_rank_side_padding)
                                bottomMargin = dip(20)

                            }

                            textView {

                                textColorResource = R.color.white
                                textSize = 16f
                                setTypeface(typeface, Typeface.BOLD)
                                padding = dip(15)
                                gravity = Gravity.CENTER
                                backgroundDrawable = DrawableHelper.getColoredBackgroundWithGradient(
                                    GradientDrawable.Orientation.LEFT_RIGHT,
                                    intArrayOf(ContextCompat.getColor(context, R.color.bgGradientBlueStart),
                                    ContextCompat.getColor(context, R.color.bgGradientBlueEnd))
                                )
                                // No text is set on this bar in this tree. The view is handed to
                                // NextRankTextBinder, which setVisibleBy uses as its visibility
                                // selector.
                                setVisibleBy(NextRankTextBinder(this))

                            }.lparams(matchParent, wrapContent)

                            recyclerView {

                                layoutManager = LinearLayoutManager(ctx)
                                // The list sits with wrap_content height inside a
                                // NestedScrollView. With its own nested scrolling off, the outer
                                // scroll view does all the scrolling.
                                isNestedScrollingEnabled = false
                                setPadding(0, dip(14), 0, dip(14))

                                // Each emission of rankingList installs a new RankListAdapter
                                // built from that list and this component, so every row is bound
                                // again.
                                observe({ it.rankingList }) { list ->

                                    adapter = RankListAdapter(list, this@HallOfFameUI)

                                }

                            }.lparams(matchParent, wrapContent)

                            // A one-pixel divider between the two rank lists, shown only when
                            // rankingListVisible is true.
                            view {

                                backgroundColorResource = R.color.silver
                                setVisibleBy { it.rankingListVisible }

                            }.lparams(matchParent, dip(1)) {

                                marginStart = dimen(R.dimen.wall_of_fame_rank_side_padding)
                                marginEnd = dimen(R.dimen.wall_of_fame_rank_side_padding)

                            }


                            // Second list, set up like the first but fed from totalRankingList,
                            // each under its own observe.
                            recyclerView {

                                layoutManager = LinearLayoutManager(ctx)
                                isNestedScrollingEnabled = false
                                setPadding(0, dip(14), 0, dip(14))

                                observe({ it.totalRankingList }) { list ->

                                    adapter = RankListAdapter(list, this@HallOfFameUI)

                                }

                            }.lparams(matchParent, wrapContent)

                        }.lparams(matchParent, wrapContent)

                    }.lparams(matchParent, wrapContent) {

                        marginStart = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                        marginEnd = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                        topMargin = space15

                    }

                    materialCardView {

                        id = R.id.cardRanking
                        radius = cardRadius
                        cardElevation = cardShadow
                        useCompatPadding = true
                        preventCornerOverlap = false
                        // The competition card is hidden as a whole when competitionVisible is
                        // false.
                        setVisibleBy { it.competitionVisible }

                        verticalLayout {

                            textView {

                                setTextBy { it.competitionTitle }
                                gravity = Gravity.CENTER
                                textColorResource = R.color.greyish_brown
                                textSize = 16f

                            }.lparams(matchParent, wrapContent) {

                                margin = dimen(R.dimen.wall_of_fame_rank_side_padding)

                            }

                            textView {

                                // Text comes from a new MotivationMessageSelector per emission.
                                // Null becomes empty text.
                                setTextBy { MotivationMessageSelector(this)(it).orEmpty() }
                                gravity = Gravity.CENTER
                                textColorResource = R.color.colorSwitchDisabled
                                textSize = 14f
                                // applyDimension turns 5dp into pixels as extra space between
                                // lines. The multiplier 1 keeps the normal line height.
                                setLineSpacing(TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    5f,
                                    resources.displayMetrics
                                ), 1f)

                            }.lparams(matchParent, wrapContent) {

                                marginStart = dimen(R.dimen.wall_of_fame_rank_side_padding)
                                marginEnd = dimen(R.dimen.wall_of_fame_rank_side_padding)
                                bottomMargin = dip(20)

                            }

                            view {

                                backgroundColorResource = R.color.silver

                            }.lparams(matchParent, dip(1)) {

                                marginStart = dimen(R.dimen.wall_of_fame_rank_side_padding)
                                marginEnd = dimen(R.dimen.wall_of_fame_rank_side_padding)

                            }

                            textView {

                                gravity = Gravity.CENTER
                                textColorResource = R.color.greyish_brown
                                textSize = 16f
                                setText(R.string.hall_of_fame_competition_detail_finishes_in)

                            }.lparams(matchParent, wrapContent) {

                                topMargin = dip(16)
                                marginStart = dimen(R.dimen.wall_of_fame_rank_side_padding)
                                marginEnd = dimen(R.dimen.wall_of_fame_rank_side_padding)

                            }

                            // Kept in a local because the observer below is attached in the
                            // enclosing layout's scope, not in the text view's own block.
                            val tvFinishes = textView {

                                gravity = Gravity.CENTER
                                textColorResource = R.color.blueCommonLight
                                textSize = 16f
                                setTypeface(typeface, Typeface.BOLD)

                            }.lparams(matchParent, wrapContent) {

                                topMargin = dip(16)

                            }

                            // getQuantityString picks the plural form for info.finishesIn and also
                            // puts that number into the text. In a locale with separate one, few
                            // and other forms, 1 and 3 pick different strings. The result is also
                            // kept in the captured finishesIn.
                            observe({ it.competitionInfo }) { info ->

                                finishesIn = resources.getQuantityString(R.plurals.days_plural, info.finishesIn, info.finishesIn)
                                tvFinishes.text = finishesIn

                            }

                            textView {

                                // The detail paragraph uses the same style and line spacing as the
                                // motivation text above it.
                                setTextBy { CompetitionDetailSelector(this)(it).orEmpty() }
                                gravity = Gravity.CENTER
                                textColorResource = R.color.colorSwitchDisabled
                                textSize = 14f
                                setLineSpacing(TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    5f,
                                    resources.displayMetrics
                                ), 1f)

                            }.lparams(matchParent, wrapContent) {

                                marginStart = dimen(R.dimen.wall_of_fame_rank_side_padding)
                                marginEnd = dimen(R.dimen.wall_of_fame_rank_side_padding)
                                topMargin = dip(16)

                            }

                            // The whole 40dp row, not just the label, carries the ripple and sends
                            // CompetitionDetail.
                            frameLayout {

                                setBackgroundResource(context.selectableBackgroundResource)
                                onClick {

                                    sendEvent(Event.CompetitionDetail)

                                }

                                // The empty block means the label, the arrow and their colours
                                // come entirely from the helper's arguments.
                                textViewWithRightIcon(
                                    R.string.hall_of_fame_competition_detail,
                                    R.color.blueCommonLight,
                                    R.drawable.ic_arrow_right,
                                    R.color.blueCommonLight
                                ) {}.lparams(wrapContent, wrapContent) {

                                    gravity = Gravity.CENTER

                                }

                            }.lparams(matchParent, dip(40))

                            linearLayout {

                                setBackgroundResource(context.selectableBackgroundResource)
                                gravity = Gravity.CENTER
                                // The share label and icon are centred as one group, and the 70dp
                                // row sends Share.
                                onSingleClick {

                                    sendEvent(Event.Share)

                                }
                                textView {

                                    textColorResource = R.color.blueCommonLight
                                    textSize = 16f
                                    setText(R.string.hall_of_fame_share)

                                }

                                imageView {

                                    imageResource = R.drawable.ic_share

                                }.lparams(dip(13), dip(13)){

                                    marginStart = dip(10)

                                }

                            }.lparams(matchParent, dip(70))

                        }

                    }.lparams(matchParent, wrapContent) {

                        marginStart = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                        marginEnd = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                        topMargin = space15

                    }

                    appButton(R.string.hall_of_fame_finish_button) {

                        // The green gradient background replaces the one appButton uses by
                        // default.
                        backgroundDrawable = DrawableHelper.getCommonGreenBackgroundWithGradient(context)

                        onClick {

                            sendEvent(Event.FinishTrip)

                        }

                        // The finish button appears only when finishButtonVisible is true. Its
                        // click sends FinishTrip.
                        setVisibleBy { it.finishButtonVisible }

                    }.lparams(matchParent, wrapContent) {

                        marginStart = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                        marginEnd = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                        topMargin = space15

                    }

                    textView {

                        // Fixed text about how points are counted; it is not bound to state.
                        textResource = R.string.hall_of_fame_counting_points_explanation
                        gravity = Gravity.CENTER
                        textColorResource = R.color.colorSwitchDisabled
                        textSize = 14f

                    }.lparams(matchParent, wrapContent) {

                        margin = dimen(R.dimen.wall_of_fame_rank_side_padding)

                    }


                }

            }.lparams(matchParent, wrapContent) {

                // ScrollingViewBehavior places the scroll view below the app bar and passes its
                // scroll events to the AppBarLayout.
                behavior = AppBarLayout.ScrollingViewBehavior()

            }

            // Loading overlay, full screen and opaque in the page background colour, so it hides
            // all content whenever scrimEnabled is true.
            frameLayout {

                setVisibleBy { it.scrimEnabled }
                backgroundColorResource = R.color.lightGrey

                lottieAnimationView {

                    // The spinner loops with no end and starts when the view is built, whether or
                    // not the overlay is showing.
                    setAnimation(R.raw.circular_progress)
                    repeatCount = ValueAnimator.INFINITE
                    repeatMode = ValueAnimator.RESTART
                    playAnimation()

                }.lparams(matchParent, dip(500)) {

                    gravity = Gravity.CENTER

                }

            }.lparams(matchParent, matchParent)

        }

}
