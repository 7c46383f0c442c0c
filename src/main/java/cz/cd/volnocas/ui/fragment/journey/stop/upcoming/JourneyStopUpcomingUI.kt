/*
 * Builds the screen for an upcoming stop of a journey with the Anko view DSL. A coordinator layout
 * holds a red gradient app bar (close, title, share) above a nested scroll view that carries the
 * stop image, name, motivation texts, an opening-hours table, a stats grid, a secret-trip card, a
 * skip switch and a back button. Each content view is bound to the screen state through observe or
 * setVisibleBy with a selector object, and taps become Event values passed to sendEvent. After the
 * tree is built, a trip-type styler receives references to three views. Last, applyRecursively
 * hands every view then under the scroll view to a text-view observer, and that observer can call
 * getProperTypeface to choose a font from the trip type.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.upcoming

import android.content.Context
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.GridLayoutManager

import com.google.android.material.appbar.AppBarLayout

import cz.cd.volnocas.R
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.component.StateViewComponent
import cz.cd.volnocas.common.extension.anko.appSwitch
import cz.cd.volnocas.common.extension.anko._MaterialCardView
import cz.cd.volnocas.common.extension.anko._WebView
import cz.cd.volnocas.common.extension.view.getSelectableBackgroundBorderlessResource
import cz.cd.volnocas.domain.adapter.TripStatsAdapter
import cz.cd.volnocas.domain.network.entity.TripType
import cz.cd.volnocas.domain.view.AppButton
import cz.cd.volnocas.domain.view.helper.DrawableHelper

import org.jetbrains.anko.applyRecursively
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.padding
import org.jetbrains.anko.tableLayout
import org.jetbrains.anko.tableRow
import org.jetbrains.anko.textAppearance
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.toolbar
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.verticalPadding
import org.jetbrains.anko.view
import org.jetbrains.anko.windowManager
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.sdk21.listeners.onClick
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.constraint.layout.matchConstraint
import org.jetbrains.anko.design.appBarLayout
import org.jetbrains.anko.design.coordinatorLayout
import org.jetbrains.anko.recyclerview.v7.recyclerView
import org.jetbrains.anko.support.v4.nestedScrollView

import kotlin.jvm.internal.Ref

/**
 * Passes the state LiveData and the event processor straight to StateViewComponent; createView
 * below registers its observers against that state and sends its events through sendEvent.
 */
class JourneyStopUpcomingUI(
    stateLiveData: LiveData<JourneyStopUpcomingState>,
    uiEventProcessor: EventProcessor
) : StateViewComponent<JourneyStopUpcomingState>(stateLiveData, uiEventProcessor) {
    /**
     * Events this screen emits: Back comes from both the toolbar close icon and the bottom back
     * button, ShareClick from the share icon, and ToggleMoreInfo from the underlined show-all
     * text. Skip carries the new switch value.
     */
    sealed class Event {
        data class Skip(val skipped: Boolean) : Event()
        object Back : Event()
        object ShareClick : Event()
        object ToggleMoreInfo : Event()
    }

    /**
     * The root is a CoordinatorLayout so that the ScrollingViewBehavior set on the scroll view
     * near the end can place the content under the app bar.
     */
    override fun ViewScope.createView(): CoordinatorLayout = coordinatorLayout {
        id = R.id.layoutRoot
        fitsSystemWindows = true
        backgroundColorResource = android.R.color.white
        layoutParams = CoordinatorLayout.LayoutParams(matchParent, matchParent)

        // Pixel width for the long-motivation WebView: the display width less one default margin
        // per side, e.g. 1080 px with a 48 px margin gives 1080 - 96 = 984 px.
        val viewContentWidth = getDeviceWidth(ctx) - resources.getDimensionPixelSize(R.dimen.default_screen_margin) * 2

        // These are nullable vars so the secret-trip styler registered after the content can
        // reach views created deep inside nested builders. They are assigned before that observer
        // is set up, and it skips any that are still null.
        var textTitle: TextView? = null
        var statsTitle: TextView? = null
        var buttonBack: AppButton? = null

        appBarLayout {
            fitsSystemWindows = true
            // Left-to-right gradient between the two red colour resources, shared with the red
            // scrollable content background below.
            backgroundDrawable = DrawableHelper.getColoredBackgroundWithGradient(
                GradientDrawable.Orientation.LEFT_RIGHT,
                intArrayOf(
                    ContextCompat.getColor(
                        context,
                        R.color.bgGradientRedStart
                    ),
                    ContextCompat.getColor(
                        context,
                        R.color.bgGradientRedEnd
                    )
                )
            )
            // With elevation at zero and no state list animator, AppBarLayout has no animator to
            // raise its elevation again, so the bar casts no shadow over the red content.
            elevation = 0f
            stateListAnimator = null
            toolbar {
                id = R.id.toolbar
                fitsSystemWindows = true
                backgroundColorResource = android.R.color.transparent
                // Removes the toolbar's default start inset so the inner constraint layout spans
                // the full width apart from its own margins.
                setContentInsetsAbsolute(0, 0)

                // Close icon at the start, share icon at the end, and the title centred by
                // constraining it to all four parent edges; the row is 50dp high.
                constraintLayout {
                    imageView {
                        // SRC_IN tints the icon's opaque pixels white whatever colour the drawable
                        // has.
                        setColorFilter(
                            ContextCompat.getColor(
                                context,
                                R.color.white
                            ), PorterDuff.Mode.SRC_IN
                        )
                        setBackgroundResource(context.getSelectableBackgroundBorderlessResource())
                        onClick { sendEvent(Event.Back) }
                        setImageResource(R.drawable.ic_close)
                    }.lparams(dip(39), dip(39)) {
                        topToTop = PARENT_ID
                        bottomToBottom = PARENT_ID
                        startToStart = PARENT_ID
                    }

                    textView {
                        id = R.id.toolbarTitle
                        textAppearance = R.style.TextAppearance_Subtitle5
                        textColorResource = R.color.white
                        setText(R.string.journey_next_stop)
                    }.lparams(wrapContent, wrapContent) {
                        topToTop = PARENT_ID
                        bottomToBottom = PARENT_ID
                        startToStart = PARENT_ID
                        endToEnd = PARENT_ID
                    }
                    imageView {
                        setColorFilter(
                            ContextCompat.getColor(
                                context,
                                R.color.white
                            ), PorterDuff.Mode.SRC_IN
                        )
                        setBackgroundResource(context.getSelectableBackgroundBorderlessResource())
                        verticalPadding = dip(10)
                        onClick { sendEvent(Event.ShareClick) }
                        setImageResource(R.drawable.ic_share_24dp)
                    }.lparams(wrapContent, wrapContent) {
                        topToTop = PARENT_ID
                        bottomToBottom = PARENT_ID
                        endToEnd = PARENT_ID
                    }
                }.lparams(matchParent, dip(50)) {
                    marginStart = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                    marginEnd = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                    bottomMargin = dip(10)
                }
            }.lparams(matchParent, wrapContent) {
                // Only the snap flag is set on the toolbar's scroll flags.
                scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
            }
        }.lparams(matchParent, wrapContent)

        // The scroll view is the target of both the secret-trip styler registered after its
        // content and the recursive pass at the end.
        nestedScrollView {
            id = R.id.scrollView
            constraintLayout {
                backgroundResource = R.drawable.bg_scrollable_content_red
                // Square stop image card of 245dp with a 4dp corner radius; useCompatPadding
                // reserves room for the shadow inside the card's bounds.
                ankoView({ _MaterialCardView(it) }, theme = 0) {
                    id = R.id.imageRoot
                    cardElevation = dip(4).toFloat()
                    useCompatPadding = true
                    preventCornerOverlap = false
                    radius = dip(4).toFloat()

                    imageView {
                        scaleType = ImageView.ScaleType.CENTER
                        // The loader gets both this view scope and the image view, and is driven
                        // by the same StopDataSelector that also feeds the opening-hours table.
                        observe(StopDataSelector, StopImageLoader(this@createView, this))
                    }
                }.lparams(dip(245), dip(245)) {
                    topToBottom = R.id.toolbar
                    startToStart = PARENT_ID
                    endToEnd = PARENT_ID
                    dimensionRatio = "1:1"
                }
                // Kept in a local so the secret-trip styler can change this title later.
                textTitle = textView {
                    id = R.id.textStopTitle
                    textAppearance = R.style.TextAppearance_H5_Red
                    gravity = Gravity.CENTER
                    observe(StopNameSelector) { text = it }
                }.lparams(wrapContent, wrapContent) {
                    topToBottom = R.id.imageRoot
                    topMargin = dip(22)
                    startToStart = PARENT_ID
                    marginStart = dip(19)
                    endToEnd = PARENT_ID
                    marginEnd = dip(19)
                }

                // Wrapper that centres the info column between the parent edges with 19dp margins;
                // the column's width 0 makes it fill the space between its start and end
                // constraints.
                constraintLayout {
                    id = R.id.wrapper
                    verticalLayout {
                        id = R.id.info
                        bottomPadding = dip(5)
                        textView {
                            id = R.id.textMotivation
                            textAppearance = R.style.TextAppearance_Body1
                            setTypeface(null, Typeface.NORMAL)
                            includeFontPadding = false
                            gravity = Gravity.CENTER
                            // Visibility follows NextStopPredicateAt5, and the text follows
                            // StopMotivationSelector.
                            setVisibleBy(NextStopPredicateAt5)
                            observe(StopMotivationSelector) { text = it }
                        }.lparams(matchParent, wrapContent) {
                            topMargin = dip(14)
                        }
                        constraintLayout {
                            // Row with the place icon, its caption and the long-motivation WebView
                            // under them, shown only while HasMotivationLongAndShowMore holds.
                            setVisibleBy(HasMotivationLongAndShowMore)
                            imageView {
                                id = R.id.place
                                setImageResource(R.drawable.ic_place)
                            }.lparams(wrapContent, wrapContent) {
                                startToStart = PARENT_ID
                                topToTop = PARENT_ID
                            }
                            textView {
                                id = R.id.closerInfo
                                textColorResource = R.color.textView_body1
                                textSize = 11.5f
                                isAllCaps = true
                                setText(R.string.journey_stop_current_more_info_about_stop)
                            }
                            .lparams(wrapContent, wrapContent) {
                                marginStart = dip(15)
                                startToEnd = R.id.place
                                topToTop = R.id.place
                                bottomToBottom = R.id.place
                            }

                            ankoView({ _WebView(it) }, theme = 0) {
                                id = R.id.textMotivationLong
                                backgroundColorResource = R.color.lightGrey
                                // Its width is the fixed pixel value from viewContentWidth, not a
                                // constraint, so it depends on the display width read when the
                                // view is built.
                                observe(StopDataSelectorAt11, LoadMotivationIntoWebView(this))
                            }.lparams(viewContentWidth, wrapContent) {
                                startToStart = PARENT_ID
                                topToBottom = R.id.place
                            }
                        }.lparams(matchParent, wrapContent) {
                            topMargin = dip(12)
                        }
                        textView {
                            textSize = 15.2f
                            textResource = R.string.trip_detail_show_all
                            textColorResource = R.color.blueCommonLight
                            gravity = Gravity.CENTER
                            // OR-ing the flag adds the underline while keeping the paint flags the
                            // TextView already has.
                            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                            isAllCaps = true
                            setVisibleBy(HasMotivationLong)
                            // The show-all text set above is only the initial label;
                            // SetMotivationTextResource changes it from ShowMoreData, and a tap
                            // sends ToggleMoreInfo, which the state handles.
                            observe(ShowMoreData, SetMotivationTextResource(this))
                            onClick {
                                sendEvent(Event.ToggleMoreInfo)
                            }
                        }.lparams(matchParent, wrapContent) {
                            topMargin = dip(4)
                        }
                        textView {
                            gravity = Gravity.CENTER
                            // Another stop is to be gone to first; the text names it.
                            setVisibleBy(IsNotNextStop)
                            // The warning text is written by JourneyStopUpcomingNotNextWarning
                            // from NextStopSelector.
                            observe(NextStopSelector, JourneyStopUpcomingNotNextWarning(this))
                        }.lparams(matchParent, wrapContent) {
                            topMargin = dip(10)
                        }
                        textView {
                            textAppearance = R.style.TextAppearance_H3
                            setVisibleBy(JourneyStopUpcomingHasOpeningHours)
                            setText(R.string.trip_detail_opening_hours)
                        }.lparams {
                            topMargin = dip(21)
                            bottomMargin = dip(14.5f)
                        }
                        tableLayout {
                            padding = dip(10)
                            // Column 0 takes all spare width, which pushes later columns of each
                            // row to the end edge.
                            setColumnStretchable(0, true)
                            backgroundDrawable = DrawableHelper.getColoredBackgroundWithGradient(
                                GradientDrawable.Orientation.LEFT_RIGHT,
                                intArrayOf(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.detail_contacts_blue_gradient_start
                                    ),
                                    ContextCompat.getColor(
                                        context,
                                        R.color.detail_contacts_blue_gradient_end
                                    )
                                ),
                                radiusInPx = dip(2.4f).toFloat()
                            )
                            // Each emission clears the table first, so rows never pile up across
                            // updates. Rows added here are created after the recursive typeface
                            // pass, so they keep the default font.
                            observe(StopDataSelector, OpeningHoursTableBinder(this))
                        }.lparams(matchParent, wrapContent)
                        // 8dp spacer that keeps the table off the bottom of the info column.
                        view().lparams(height = dip(8))
                    }.lparams(width = 0) {
                        startToStart = PARENT_ID
                        endToEnd = PARENT_ID
                    }
                }.lparams(matchParent, wrapContent) {
                    topToBottom = R.id.textStopTitle
                    startToStart = PARENT_ID
                    endToEnd = PARENT_ID
                    marginStart = dip(19)
                    marginEnd = dip(19)
                }

                // This link starts GONE. ConstraintLayout collapses a gone view to a point, so the
                // stats icon anchored below it then sits about 10dp under the wrapper.
                textView {
                    id = R.id.textStopDescriptionExpand
                    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                    padding = dip(12)
                    textColorResource = R.color.textview_headline
                    visibility = View.GONE
                    setText(R.string.trip_stop_more_info)
                }.lparams(wrapContent, wrapContent) {
                    topToBottom = R.id.wrapper
                    topMargin = dip(10)
                    startToStart = PARENT_ID
                    endToEnd = PARENT_ID
                }
                imageView {
                    id = R.id.layoutStatsIcon
                    setImageResource(R.drawable.ic_stat)
                }.lparams(wrapContent, wrapContent) {
                    startToStart = PARENT_ID
                    marginStart = dip(19)
                    topToBottom = R.id.textStopDescriptionExpand
                    topMargin = dip(10)
                }
                // Kept in a local for the secret-trip styler, like the title and the back button.
                statsTitle = textView {
                    textColorResource = R.color.textView_body1
                    textSize = 11.5f
                    isAllCaps = true
                    setText(R.string.trip_stats)
                }.lparams(wrapContent, wrapContent) {
                    startToEnd = R.id.layoutStatsIcon
                    marginStart = dip(12)
                    topToTop = R.id.layoutStatsIcon
                    bottomToBottom = R.id.layoutStatsIcon
                }
                recyclerView {
                    id = R.id.layoutStats
                    // Two-column grid. Nested scrolling is off so the outer NestedScrollView does
                    // all scrolling and the grid lays out at full height inside it.
                    layoutManager = GridLayoutManager(ctx, 2)
                    isNestedScrollingEnabled = false
                    // The adapter gets the dark red colour and the screen's event processor;
                    // StatsAdapterUpdater passes it data from StatisticsSelector.
                    val adapter = TripStatsAdapter(R.color.colorDarkRed, eventProcessor)
                    observe(StatisticsSelector, StatsAdapterUpdater(adapter))
                    this.adapter = adapter
                }.lparams(matchConstraint, wrapContent) {
                    topToBottom = R.id.layoutStatsIcon
                    startToStart = PARENT_ID
                    endToEnd = PARENT_ID
                    topMargin = dip(15)
                    marginStart = dip(19)
                    marginEnd = dip(19)
                }
                // Secret-trip hint card with an idea icon and centred text, shown only while
                // SecretTripPredicate holds.
                ankoView({ _MaterialCardView(it) }, theme = 0) {
                    id = R.id.secretLayout
                    cardElevation = dip(2).toFloat()
                    preventCornerOverlap = false
                    radius = dip(2).toFloat()
                    setVisibleBy(SecretTripPredicate)
                    constraintLayout {
                        imageView {
                            id = R.id.ideaIcon
                            setImageResource(R.drawable.ic_idea_inclined)
                        }.lparams(dip(32), dip(32)) {
                            startToStart = PARENT_ID
                            topToTop = PARENT_ID
                            bottomToBottom = PARENT_ID
                            marginStart = dip(20.4f)
                        }
                        textView {
                            id = R.id.ideaText
                            gravity = Gravity.CENTER
                            padding = dip(15)
                            textSize = 17.8f
                            textColorResource = R.color.blueCommonLight
                            setText(R.string.journey_stop_upcoming_secret_text)
                        }.lparams(matchConstraint, wrapContent) {
                            startToEnd = R.id.ideaIcon
                            endToEnd = PARENT_ID
                            topToTop = PARENT_ID
                            bottomToBottom = PARENT_ID
                        }
                    }.lparams(matchParent, wrapContent)
                }.lparams(matchConstraint, wrapContent) {
                    topToBottom = R.id.layoutStats
                    topMargin = dip(23)
                    startToStart = PARENT_ID
                    endToEnd = PARENT_ID
                    marginStart = dip(19)
                    marginEnd = dip(19)
                }
                // SkipSwitchConfigurer is called with the new switch. The skip caption and the
                // back button both anchor to R.id.buttonSkip, so that id has to end up on this
                // switch for them to line up.
                appSwitch {
                    SkipSwitchConfigurer(this@createView, this@JourneyStopUpcomingUI)(this)
                }.lparams(wrapContent, wrapContent) {
                    topToBottom = R.id.secretLayout
                    topMargin = dip(15)
                    startToStart = PARENT_ID
                    marginStart = dip(19)
                }
                textView {
                    textAppearance = R.style.TextAppearance_Subtitle5
                    // Caption beside the switch, filling the space between the switch and the
                    // parent's end.
                    setVisibleBy(NextStopPredicateAt19)
                    setText(R.string.journey_stop_skip)
                }.lparams(matchConstraint, wrapContent) {
                    marginStart = dip(13)
                    startToEnd = R.id.buttonSkip
                    topToTop = R.id.buttonSkip
                    bottomToBottom = R.id.buttonSkip
                }
                // The only view tied to the parent's bottom, with a 19dp margin, so it closes the
                // vertical chain and sets where the scrollable content ends.
                buttonBack = ankoView({ AppButton(it, R.string.trip_back_navigation) }, theme = 0) {
                    id = R.id.buttonBack
                    iconResource = R.drawable.ic_arrow_right
                    backgroundDrawable = DrawableHelper.getCommonRedBackgroundWithGradient(context)
                    setVisibleBy(NextStopPredicateAt21)
                    onClick { sendEvent(Event.Back) }
                }.lparams(matchConstraint, wrapContent) {
                    topToBottom = R.id.buttonSkip
                    topMargin = dip(23)
                    startToStart = PARENT_ID
                    marginStart = dip(19)
                    endToEnd = PARENT_ID
                    marginEnd = dip(19)
                    bottomToBottom = PARENT_ID
                    bottomMargin = dip(19)
                }
            }
            // A secret trip enlarges the title, the back button and the stats heading together.
            fun <T> ref(view: T?) = Ref.ObjectRef<T>().apply { element = view }
            // Registered on the scroll view after all three views are created.
            // JourneyStopUpcomingSecretTripStyler receives them from
            // JourneyStopUpcomingTripTypeSelector.
            observe(JourneyStopUpcomingTripTypeSelector, JourneyStopUpcomingSecretTripStyler(ref(textTitle), ref(buttonBack), ref(statsTitle)))
        }.lparams(
            matchParent,
            wrapContent
        ) {
            // Lays the scroll view out below the AppBarLayout inside the coordinator.
            behavior = AppBarLayout.ScrollingViewBehavior()
        }.applyRecursively(JourneyStopUpcomingTextViewObserver(this@createView, this@JourneyStopUpcomingUI))
    }

    /**
     * Returns the patrick_regular font for a SECRET trip. Any other value, including a null
     * tripType, gets a NORMAL typeface made from the family name in R.string.roboto_regular. For
     * example, null is not equal to TripType.SECRET.value, so it takes the roboto branch.
     */
    @Suppress("RestrictedApi", "DEPRECATION")
    internal fun getProperTypeface(scope: ViewScope, tripType: Int?) =
        if (tripType == TripType.SECRET.value)
            ResourcesCompat.getFont(scope.ctx, R.font.patrick_regular)
        else Typeface.create(
            scope.ctx.getString(R.string.roboto_regular),
            Typeface.NORMAL
        )

    /**
     * Fills a fresh DisplayMetrics from the default display of the window manager and returns its
     * width in pixels; createView uses it to size the WebView.
     */
    private fun getDeviceWidth(ctx: Context): Int {
        val displayMetrics = DisplayMetrics()
        ctx.windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.widthPixels
    }
}
