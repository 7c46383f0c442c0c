/*
 * Builds the screen for a visited journey stop with Anko's view DSL: a flat gradient app bar with
 * close, title and share controls sits above a scrolling column holding the stop image, name,
 * motivation text, an optional web text, opening hours, a two-column statistics grid, a skip
 * switch and a back button. Everything is created in a single createView pass. Content arrives
 * from the state LiveData through observe and setVisibleBy calls keyed by selectors, and user
 * actions leave through sendEvent as Event values. Views that later constraints or the final
 * observer need are captured while being built, so their build order matters.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.visited

import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TableRow
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.GridLayoutManager
import kotlin.jvm.internal.Ref

import com.google.android.material.appbar.AppBarLayout

import cz.cd.volnocas.R
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.component.StateViewComponent
import cz.cd.volnocas.common.extension.anko.appButton
import cz.cd.volnocas.common.extension.anko.appSwitch
import cz.cd.volnocas.common.extension.anko.materialCardView
import cz.cd.volnocas.common.extension.anko.webView
import cz.cd.volnocas.common.extension.view.getSelectableBackgroundBorderlessResource
import cz.cd.volnocas.domain.adapter.TripStatsAdapter
import cz.cd.volnocas.domain.view.AppButton
import cz.cd.volnocas.domain.view.helper.DrawableHelper

import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.bottomPadding
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageView
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.tableLayout
import org.jetbrains.anko.textAppearance
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.toolbar
import org.jetbrains.anko.verticalPadding
import org.jetbrains.anko.view
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.constraint.layout.matchConstraint
import org.jetbrains.anko.design.appBarLayout
import org.jetbrains.anko.design.coordinatorLayout
import org.jetbrains.anko.recyclerview.v7.recyclerView
import org.jetbrains.anko.support.v4.nestedScrollView

/**
 * The state LiveData and event processor go straight to StateViewComponent. Every view and binding
 * is made in createView.
 */
internal class JourneyStopVisitedUI(
        stateLiveData: LiveData<JourneyStopVisitedState>,
        uiEventProcessor: EventProcessor
) : StateViewComponent<JourneyStopVisitedState>(stateLiveData, uiEventProcessor) {

    /**
     * Set when createView builds the info column and replaced if it runs again. It is null before
     * the first build.
     */
    private var expandableLayout: LinearLayout? = null
    /**
     * Set to the motivation text view during the build. Like expandableLayout, it is null until
     * createView has run.
     */
    private var tvMotivation: TextView? = null

    /**
     * Runs the DSL lambdas synchronously, so each view exists and its locals are assigned before
     * the code after it runs. Observers are registered during this same pass, not after the view
     * is attached.
     */
    override fun ViewScope.createView(): CoordinatorLayout = coordinatorLayout {
        id = R.id.layoutRoot
        fitsSystemWindows = true
        backgroundColorResource = android.R.color.white
        // The root has no DSL parent to supply lparams, so its layout params are set directly to
        // fill the container.
        layoutParams = CoordinatorLayout.LayoutParams(matchParent, matchParent)

        // Loaded once when the view is built and used for a secret trip. It can be null when the
        // font resource cannot be resolved.
        val font: Typeface? = ResourcesCompat.getFont(ctx, R.font.patrick_regular)

        // These locals are filled as their views are created. They are read only at the end of the
        // scroll view block, when all of them have been assigned.
        var toolbarTitle: TextView? = null
        var stopTitle: TextView? = null
        var openingsHours: TextView? = null
        var stat: TextView? = null
        var backButton: AppButton? = null

        appBarLayout {
            fitsSystemWindows = true
            // A left-to-right gradient between the two blue colour resources, resolved against the
            // current context.
            backgroundDrawable = DrawableHelper.getColoredBackgroundWithGradient(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(ContextCompat.getColor(context, R.color.bgGradientBlueStart), ContextCompat.getColor(context, R.color.bgGradientBlueEnd)))
            elevation = 0f
            // AppBarLayout drives its elevation through a state list animator. Clearing it keeps
            // the zero elevation from being overridden, so the bar stays flat with no shadow.
            stateListAnimator = null

            toolbar {
                id = R.id.toolbar
                fitsSystemWindows = true
                backgroundColorResource = android.R.color.transparent

                // Removes the toolbar's default start and end insets, so the inner layout's only
                // side spacing is the default_screen_margin set below.
                setContentInsetsAbsolute(0, 0)

                constraintLayout {
                    imageView {
                        setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_IN)
                        setBackgroundResource(context.getSelectableBackgroundBorderlessResource())
                        // The close icon sends the same Event.Back as the back button at the
                        // bottom of the content.
                        setOnClickListener { sendEvent(Event.Back) }
                        setImageResource(R.drawable.ic_close)
                    }.lparams() {
                        // A fixed 39dp square gives the borderless ripple a stable touch area,
                        // whatever the icon's own size.
                        width = dip(39)
                        height = dip(39)

                        topToTop = PARENT_ID
                        bottomToBottom = PARENT_ID
                        startToStart = PARENT_ID
                    }

                    // Constrained to all four parent sides, so the title is centred in the whole
                    // 50dp bar, not in the space between the two icons.
                    toolbarTitle = textView(R.string.journey_visited_stop) {
                        id = R.id.toolbarTitle
                        textAppearance = R.style.TextAppearance_Subtitle5
                        textColorResource = R.color.white
                    }.lparams() {
                        width = wrapContent
                        height = wrapContent

                        topToTop = PARENT_ID
                        bottomToBottom = PARENT_ID
                        startToStart = PARENT_ID
                        endToEnd = PARENT_ID
                    }


                    imageView {
                        setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_IN)
                        setBackgroundResource(context.getSelectableBackgroundBorderlessResource())
                        // With wrapContent sizing, the 10dp top and bottom padding makes the share
                        // icon's tappable height 20dp more than the image.
                        verticalPadding = dip(10)
                        setOnClickListener { sendEvent(Event.ShareClick) }
                        setImageResource(R.drawable.ic_share_24dp)
                    }.lparams() {
                        width = wrapContent
                        height = wrapContent

                        topToTop = PARENT_ID
                        bottomToBottom = PARENT_ID
                        endToEnd = PARENT_ID
                    }
                }.lparams() {
                    width = matchParent
                    height = dip(50)

                    marginStart = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                    marginEnd = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                    bottomMargin = dip(10)
                }
            }.lparams() {
                width = matchParent
                height = wrapContent

                // Only SCROLL_FLAG_SNAP is set and SCROLL_FLAG_SCROLL is not, so the toolbar stays
                // in place while the content scrolls beneath it.
                scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
            }

        }.lparams() {
            width = matchParent
            height = wrapContent
        }

        nestedScrollView {
            id = R.id.scrollView

            constraintLayout {
                backgroundResource = R.drawable.bg_scrollable_content_blue

                materialCardView {
                    id = R.id.imageRoot

                    cardElevation = context.dip(4).toFloat()
                    // Compat padding reserves room inside the 245dp card for the 4dp elevation
                    // shadow. Turning off corner-overlap prevention keeps the content from being
                    // inset for the 4dp corner radius.
                    useCompatPadding = true
                    preventCornerOverlap = false
                    radius = context.dip(4).toFloat()


                    imageView {
                        // CENTER draws the image at its own size without scaling. A bitmap larger
                        // than the card is cropped at its edges, and a smaller one leaves a
                        // border.
                        scaleType = ImageView.ScaleType.CENTER
                        observe(StopDataSelector, StopImageLoader(this@createView, this))
                    }
                }.lparams() {
                    // Width and height are both fixed at 245dp, so the card is already square.
                    width = dip(245)
                    height = dip(245)

                    topToBottom = R.id.toolbar
                    startToStart = PARENT_ID
                    endToEnd = PARENT_ID

                    dimensionRatio = "1:1"
                }

                stopTitle = textView {
                    id = R.id.textStopTitle
                    textAppearance = R.style.TextAppearance_H5
                    gravity = Gravity.CENTER
                    // The stop name is written straight into the text on each selector emission.
                    observe(StopNameSelector) { text = it }
                }.lparams {
                    width = wrapContent
                    height = wrapContent

                    topToBottom = R.id.imageRoot
                    topMargin = dip(22)

                    startToStart = PARENT_ID
                    marginStart = dip(19)

                    endToEnd = PARENT_ID
                    marginEnd = dip(19)
                }


                // The wrapper is kept in a local so the expand link below can constrain to its id.
                val wrapper = constraintLayout {
                    id = R.id.wrapper

                    expandableLayout = linearLayout {
                        id = R.id.info
                        orientation = LinearLayout.VERTICAL
                        // The 5dp bottom padding sits below the 8dp spacer that ends this column.
                        bottomPadding = dip(5)

                        tvMotivation = textView {
                            id = R.id.textMotivation
                            textAppearance = R.style.TextAppearance_Body1

                            // Runs after textAppearance, so it overrides the appearance's typeface
                            // with the default one in plain style.
                            setTypeface(null, Typeface.NORMAL)

                            includeFontPadding = false
                            gravity = Gravity.CENTER
                            observe(StopMotivationSelector) { text = it }
                        }.lparams {
                            topMargin = dip(14)
                            width = matchParent
                            height = wrapContent
                        }

                        val moreInfoRow = linearLayout {
                            gravity = Gravity.CENTER_VERTICAL
                            // Hidden at first. Its visibility is handed to the web loader observed
                            // below.
                            visibility = View.GONE
                            bottomPadding = dip(5)

                            imageView {
                                id = R.id.place
                                setImageResource(R.drawable.ic_place)
                            }

                            textView {
                                id = R.id.closerInfo
                                textColorResource = R.color.textView_body1
                                textSize = 11.5f
                                isAllCaps = true
                                setText(R.string.journey_stop_current_more_info_about_stop)
                            }.lparams {
                                marginStart = dip(15)
                            }
                        }.lparams(matchParent, dip(50)) {
                            topMargin = dip(10)
                        }

                        webView {
                            id = R.id.textMotivationLong
                            // Starts hidden, so nothing shows until the loader makes the view
                            // visible.
                            visibility = View.GONE
                            backgroundColorResource = R.color.lightGrey
                            // the row offering more info is shown only when there is a long text to show
                            observe(ExpandableStopDataSelector, MotivationLongWebLoader(this, moreInfoRow))
                        }.lparams(matchParent, wrapContent)

                        textView(R.string.trip_detail_opening_hours) {
                            textAppearance = R.style.TextAppearance_H3
                            // This heading's visibility is bound to OpeningHoursSelector. The
                            // table below is bound separately to ExpandableStopDataSelector2, so
                            // the two can disagree.
                            setVisibleBy(OpeningHoursSelector)
                        }.lparams {
                            topMargin = dip(21)
                            bottomMargin = dip(14.5f)
                        }.apply { openingsHours = this }

                        tableLayout {
                            setPadding(dip(10), dip(10), dip(10), dip(10))
                            backgroundDrawable = DrawableHelper.getColoredBackgroundWithGradient(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(ContextCompat.getColor(context, R.color.detail_contacts_blue_gradient_start), ContextCompat.getColor(context, R.color.detail_contacts_blue_gradient_end)), radiusInPx = dip(2.4f).toFloat())
                            // The first column stretches to take the width left over by the other
                            // columns.
                            setColumnStretchable(0, true)
                            // Rows are rebuilt from scratch on each emission, so the table never
                            // piles up duplicates. A stop without opening hours hides the whole
                            // table, padding and gradient included.
                            observe(ExpandableStopDataSelector2, OpeningHoursTableFiller(this))
                        }.lparams(matchParent, wrapContent)

                        // An 8dp-tall empty view that acts as fixed spacing at the end of the info
                        // column.
                        view().layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dip(8))


                    }.lparams {
                        // A width of 0 in a ConstraintLayout means match-constraint: the column
                        // spans from the wrapper's start to its end.
                        width = 0

                        startToStart = PARENT_ID
                        endToEnd = PARENT_ID
                    }
                }.lparams {
                    width = 0

                    // stopTitle was assigned just above. The !! would throw if this block ran
                    // before the title was built.
                    topToBottom = stopTitle!!.id
                    startToStart = PARENT_ID
                    endToEnd = PARENT_ID

                    marginStart = dip(19)
                    marginEnd = dip(19)
                }

                //extended layout
                textView {
                    id = R.id.textStopDescriptionExpand
                    // The paint flag is ORed in, so flags already on the text, such as
                    // antialiasing, are kept.
                    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                    setPadding(dip(12), dip(12), dip(12), dip(12))

                    textColorResource = R.color.textview_headline
                    // Hidden from the start. When it stays gone, ConstraintLayout drops its 10dp
                    // margin, so the stats icon below sits 10dp under the wrapper, from the icon's
                    // own margin.
                    visibility = View.GONE
                    setText(R.string.trip_stop_more_info)
                }.lparams() {
                    width = wrapContent
                    height = wrapContent

                    topToBottom = wrapper.id
                    topMargin = dip(10)

                    startToStart = PARENT_ID
                    endToEnd = PARENT_ID
                }


                imageView {
                    id = R.id.layoutStatsIcon
                    setImageResource(R.drawable.ic_stat)
                }.lparams() {
                    width = wrapContent
                    height = wrapContent

                    startToStart = PARENT_ID
                    marginStart = dip(19)

                    topToBottom = R.id.textStopDescriptionExpand
                    topMargin = dip(10)

                }

                stat = textView(R.string.trip_stats) {
                    textColorResource = R.color.textView_body1
                    textSize = 11.5f
                    isAllCaps = true
                }.lparams() {
                    width = wrapContent
                    height = wrapContent

                    startToEnd = R.id.layoutStatsIcon
                    marginStart = dip(12)
                    topToTop = R.id.layoutStatsIcon
                    // Constraining both top and bottom to the icon centres the caption vertically
                    // on it, 12dp to its right.
                    bottomToBottom = R.id.layoutStatsIcon
                }

                //recycler view
                recyclerView {
                    id = R.id.layoutStats
                    // Two columns, so for example five statistics fill three rows, with the last
                    // row holding one cell.
                    layoutManager = GridLayoutManager(ctx, 2)
                    // Nested scrolling is off so the wrapContent grid lays out all its rows and
                    // the outer NestedScrollView handles all scrolling.
                    isNestedScrollingEnabled = false

                    // The adapter receives the same event processor, so events from statistic
                    // cells go through the processor this component sends to.
                    val adapter = TripStatsAdapter(R.color.textView_h5, eventProcessor)

                    // The adapter is attached after the observer is set up but within the same
                    // build pass.
                    observe(StatisticsSelector, StatisticsBinder(adapter))

                    // The property is named explicitly because the local adapter shadows it.
                    this.adapter = adapter
                }.lparams() {
                    width = matchConstraint
                    height = wrapContent

                    topToBottom = R.id.layoutStatsIcon
                    startToStart = PARENT_ID
                    endToEnd = PARENT_ID

                    topMargin = dip(15)

                    marginStart = dip(19)
                    marginEnd = dip(19)
                }

                appSwitch {
                    // Setting isChecked from state also fires the change listener, so every state
                    // update echoes back as a Skip event carrying the same value. Code handling
                    // Skip must tolerate this repeat.
                    SkipSwitchSetup(this@createView, this@JourneyStopVisitedUI)(this)
                }.lparams() {
                    width = wrapContent
                    height = wrapContent

                    topToBottom = R.id.layoutStats
                    topMargin = dip(15)

                    startToStart = PARENT_ID
                    marginStart = dip(19)
                }

                textView {
                    textAppearance = R.style.TextAppearance_Subtitle5
                    // This label is bound to LastSkippedStopSelector2, not to the switch's own
                    // state.
                    setVisibleBy(LastSkippedStopSelector2)
                    setText(R.string.journey_stop_skip)
                }.lparams {
                    // Match-constraint width fills the space from the switch's end to the parent's
                    // end, less the 13dp start margin.
                    width = matchConstraint
                    height = wrapContent

                    marginStart = dip(13)

                    startToEnd = R.id.buttonSkip
                    topToTop = R.id.buttonSkip
                    bottomToBottom = R.id.buttonSkip
                }

                appButton(R.string.trip_back_navigation) {
                    id = R.id.buttonBack
                    iconResource = R.drawable.ic_arrow_right

                    // The back button's visibility uses a separate selector,
                    // LastSkippedStopSelector3, so it can change independently of the skip label.
                    setVisibleBy(LastSkippedStopSelector3)

                    setOnClickListener { sendEvent(Event.Back) }
                }.lparams() {
                    width = matchConstraint
                    height = wrapContent

                    topToBottom = R.id.buttonSkip
                    topMargin = dip(23)

                    startToStart = PARENT_ID
                    endToEnd = PARENT_ID

                    marginStart = dip(19)
                    marginEnd = dip(19)
                }.apply { backButton = this }

            }

            // A secret trip gets the handwritten font on the titles, the statistics and the back
            // button. Entries still null are skipped, so a view that was never assigned keeps its
            // own font; when the font could not be loaded the platform default is used.
            fun <T> ref(view: T?) = Ref.ObjectRef<T>().apply { element = view }
            // The refs are built here, after every captured view exists. Each ObjectRef holds the
            // view present at this call, and the observer is registered on the scroll view.
            observe(TripTypeGetter, SecretTripStyler(ref(toolbarTitle), font ?: Typeface.DEFAULT, ref(stopTitle), ref(openingsHours), ref(stat), ref(backButton)))
        }.lparams() {
            width = matchParent
            height = wrapContent

            // The scrolling behaviour places the scroll view directly below the AppBarLayout in
            // the coordinator and passes nested scroll events to it.
            behavior = AppBarLayout.ScrollingViewBehavior()
        }

    }

    /**
     * Back comes from the close icon and the back button, and ShareClick from the share icon. Skip
     * is never built directly in this file. Because it is a data class, two Skip values with the
     * same flag compare equal.
     */
    sealed class Event {
        object Back : Event()

        object ShareClick : Event()

        data class Skip(val skipped: Boolean) : Event()
    }
}
