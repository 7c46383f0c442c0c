/*
 * Builds the trip detail screen in code with the Anko DSL as one CoordinatorLayout holding three
 * full-size layers: a load-error layer, a shimmering loading skeleton and a scrolling content
 * layer, each shown by a flag of TripDetailItemState. Views are tied to state through the
 * inherited isVisibleBy, textBy and observe hooks, which pair a selector over the state with a
 * lambda, setter or binder that receives the selected values. User actions flow the other way, as
 * Event objects passed to sendEvent or, inside lists, through adapters given eventProcessor.
 * ConstraintLayout links and the map fragment's container are resolved by the ids set here, so
 * those ids must stay distinct within the screen.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.constraintlayout.widget.ConstraintSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.facebook.shimmer.Shimmer
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.formatter.ValueFormatter
import com.google.android.gms.maps.SupportMapFragment
import cz.cd.volnocas.R
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.component.StateViewComponent
import cz.cd.volnocas.common.extension.anko._MaterialCardView
import cz.cd.volnocas.common.extension.anko._ShimmerFrameLayout
import cz.cd.volnocas.common.extension.anko._WebView
import cz.cd.volnocas.common.extension.anko.greyLoadingView
import cz.cd.volnocas.common.extension.view.requireFragmentManager
import cz.cd.volnocas.common.extension.view.selectableBackgroundBorderlessResource
import cz.cd.volnocas.common.extension.view.selectableBackgroundResource
import cz.cd.volnocas.domain.adapter.CommentsAdapter
import cz.cd.volnocas.domain.adapter.DetailTimetableAdapter
import cz.cd.volnocas.domain.adapter.EventOtherDatesAdapter
import cz.cd.volnocas.domain.adapter.StopTripAdapter
import cz.cd.volnocas.domain.network.entity.ApiFullTemplate
import cz.cd.volnocas.domain.network.entity.TripType
import cz.cd.volnocas.domain.network.entity.isInteractive
import cz.cd.volnocas.domain.view.AppButton
import cz.cd.volnocas.domain.view.AudioView
import cz.cd.volnocas.domain.view.DifficultyView
import cz.cd.volnocas.domain.view.helper.DrawableHelper
import cz.cd.volnocas.domain.view.separator.VerticalItemDecoration
import cz.cd.volnocas.domain.view.separator.VerticalItemSeparator
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.log10
import kotlin.math.pow
import kotlin.math.roundToInt
import org.jetbrains.anko.*
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.constraint.layout.matchConstraint
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.design.coordinatorLayout
import org.jetbrains.anko.recyclerview.v7.recyclerView
import org.jetbrains.anko.support.v4.nestedScrollView
import org.jetbrains.anko.support.v4.viewPager

/**
 * Passes the state LiveData and the EventProcessor straight to the StateViewComponent base, which
 * supplies owner, eventProcessor, sendEvent, observe, isVisibleBy and textBy. The whole view tree
 * comes from createView, and every binding set up there reads this one state stream.
 */
class TripDetailItemUI(stateLiveData: LiveData<TripDetailItemState>, uiEventProcessor: EventProcessor) :
    StateViewComponent<TripDetailItemState>(stateLiveData, uiEventProcessor) {

    companion object {
        /**
         * Divisor between neighbouring units, so sizes are decimal: 1 kB is 1000 bytes, not 1024.
         */
        private const val sizeOfMultiplierValue = 1000.0

        /**
         * Turns a byte count into a whole number plus a unit, or null for an empty or negative
         * size. The unit index is the base-1000 logarithm truncated to an integer, and the size is
         * divided by 1000 to that power. For example, 1500 gives index 1, 1500 / 1000 = 1.5, and
         * the output is "2 kB".
         */
        fun readableFileSize(size: Long): String? {
            // Zero and negative sizes give null rather than "0 B", so a caller must handle a
            // missing label.
            if (size <= 0) return null
            val units = arrayOf("B", "kB", "MB", "GB", "TB")
            // Counts whole steps of 1000 as log10(size) / 3, truncated: 999 gives 2.9996 / 3 → 0
            // ("B"), 1500 gives 3.18 / 3 → 1 ("kB"), and 1000000 gives exactly 6 / 3 = 2 ("MB").
            val digitGroups = (log10(size.toDouble()) / log10(sizeOfMultiplierValue)).toInt()
            // The pattern has no decimals, so DecimalFormat rounds to a whole number, half-even:
            // 1.5 → "2" and 2.5 → "2". The truncated index can also leave a four-digit value:
            // 999999 gives index 1, 999.999 rounds to "1,000 kB". Grouping and digit symbols
            // follow the default locale.
            return DecimalFormat("#,##0").format(size / sizeOfMultiplierValue.pow(digitGroups.toDouble().roundToInt())) + " " + units[digitGroups]
        }

        /**
         * Each read builds a new SimpleDateFormat, so callers never share one instance of this
         * mutable, non-thread-safe class. The pattern gives two-digit day, month, four-digit year,
         * then 24-hour hours and minutes, in the default locale.
         */
        val trainSearchConnectionDisplayFormat: SimpleDateFormat
            get() = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())
    }

    /**
     * Extension on a nullable template. Only a template whose tripType equals
     * TripType.SECRET.value gets the handwritten secret font. A null receiver, or any other type,
     * falls back to the regular font.
     */
    fun ApiFullTemplate?.setProperTypeface(context: Context): Typeface? {
        return if ((this?.tripType == TripType.SECRET.value)) {
            getSecretTypeface(context)
        } else {
            getRegularTypeface(context)
        }
    }

/**
 * Loads the bundled font resource through ResourcesCompat. The result is nullable, and it is
 * assigned straight to the views' typeface wherever isSecret is true.
 */
private fun getSecretTypeface(context: Context): Typeface? =
        ResourcesCompat.getFont(context, R.font.patrick_regular)

    /**
     * Creates the regular typeface from a family name held in a string resource, in normal style,
     * instead of loading a bundled font file.
     */
    private fun getRegularTypeface(context: Context): Typeface =
        Typeface.create(context.getString(R.string.roboto_regular), Typeface.NORMAL)

    /**
     * Renders the given number as text on a marker bitmap made by the map icon generator from
     * DrawableHelper, so stop 3 becomes an icon labelled "3".
     */
    private fun getIconBitmap(context: Context, position: Int): Bitmap {
        return DrawableHelper.createMapIconGenerator(context).makeIcon(position.toString())
    }

    /**
     * Every user action this screen reports goes through sendEvent as one of these. Objects carry
     * no data. The two data classes carry the value the receiver needs: the trip id for the
     * station search, and the pager page for image selection.
     */
    sealed class Event {
        object CheckInClicked : Event()
        object DownloadTrip : Event()
        object MoreToto : Event()
        object OpenTrainConnection : Event()
        object Retry : Event()
        object ShowOnMap : Event()
        object StartTrip : Event()
        object ToComments : Event()
        object TrainConnectionDateClick : Event()
        /**
         * Built with the id of the loaded trip, so the station search knows which trip the
         * connection is for.
         */
        data class TrainConnectionFromClicked(val tripId: Int) : Event()
        /**
         * Carries the zero-based page index from ViewPager.onPageSelected. The image counter badge
         * shows it plus one.
         */
        data class OnImageSelected(val position: Int) : Event()
    }

    /**
     * Builds the whole tree once and returns the root CoordinatorLayout. The three layers are
     * siblings at full size, and their isVisibleBy flags decide which ones show. All later changes
     * come through the observe, textBy and isVisibleBy bindings registered while building, not
     * through calls back into this method.
     */
    override fun ViewScope.createView(): CoordinatorLayout {
        val appBarLayout = coordinatorLayout {

            // Read once as whole pixels from dimension resources. They are reused for card
            // elevations, card corners, the gradient backgrounds and the find-connection button,
            // so the same look comes from one place.
            val cardElevation = resources.getDimensionPixelSize(R.dimen.detail_item_elevation)
            val cardRadius = resources.getDimensionPixelSize(R.dimen.detail_item_corner_radius)

            // Shared top margin for the contact, opening hours, fee, security advice and comments
            // sections, so their spacing stays the same.
            val sectionTopMargin = dip(25)

            // error state
            constraintLayout {
                // The error layer fills the screen whenever the state reports a load error. Its
                // pieces are laid out around the centred message text: icon and title stack above
                // it, the retry link sits below, and the start-journey button is pinned to the
                // bottom.
                isVisibleBy = { it.hasLoadError }

                // The anchor of the error layout. It is constrained to all four parent edges, so
                // it sits in the middle, and the title and retry link find it by R.id.text.
                val errorText = textView {
                    id = R.id.text
                    textSize = 13.4f
                    textColorResource = R.color.empty_state_text_color
                    gravity = Gravity.CENTER
                    // Adds 5dp of extra line spacing, converted to pixels with the display
                    // density, while keeping the font's own line height (multiplier 1).
                    setLineSpacing(
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0f, resources.displayMetrics),
                        1.0f
                    )
                    setText(R.string.trip_detail_error_load_text)
                }.lparams(matchConstraint, wrapContent) {
                    startToStart = ConstraintSet.PARENT_ID
                    endToEnd = ConstraintSet.PARENT_ID
                    topToTop = ConstraintSet.PARENT_ID
                    bottomToBottom = ConstraintSet.PARENT_ID
                    marginStart = dip(48)
                    marginEnd = dip(48)
                }
                // Hangs above the message through bottomToTop, so it moves with the text when the
                // text grows to more lines. The icon in turn hangs above this title.
                val errorTitle = textView {
                    id = R.id.title
                    textColorResource = R.color.empty_state_title_color
                    isAllCaps = true
                    setText(R.string.trip_detail_error_load_title)
                }.lparams(wrapContent, wrapContent) {
                    startToStart = ConstraintSet.PARENT_ID
                    endToEnd = ConstraintSet.PARENT_ID
                    bottomToTop = errorText.id
                    bottomMargin = dip(31.2f)
                    marginStart = dip(50)
                    marginEnd = dip(50)
                }
                // Sits above the title with the same 31.2dp gap as between title and text, so the
                // three pieces are spaced evenly.
                imageView {
                    id = R.id.icon
                    imageResource = R.drawable.ic_offline
                }.lparams(dip(21.6f), dip(23)) {
                    startToStart = ConstraintSet.PARENT_ID
                    endToEnd = ConstraintSet.PARENT_ID
                    bottomToTop = errorTitle.id
                    bottomMargin = dip(31.2f)
                }
                // The retry link is placed under the message. Its 12dp padding enlarges the touch
                // area around the underlined text, and a tap sends Event.Retry.
                textView {
                    id = R.id.textRetry

                    // Combines the underline bit with the flags already present rather than
                    // replacing them, so antialiasing and other paint settings stay on.
                    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG

                    val padding = dip(12)
                    setPadding(padding, padding, padding, padding)

                    textColorResource = R.color.textview_headline
                    backgroundResource = ctx.selectableBackgroundResource

                    setOnClickListener { sendEvent(Event.Retry) }

                    setText(R.string.trip_detail_error_load_retry)

                }.lparams(wrapContent, wrapContent) {
                    startToStart = ConstraintSet.PARENT_ID
                    endToEnd = ConstraintSet.PARENT_ID
                    topToBottom = errorText.id
                }
                // Shown only when the trip is already downloaded, so even after a load error a
                // downloaded trip can still be started. A tap sends Event.StartTrip. Other views
                // refer to this button by R.id.buttonJourney.
                ankoView({ AppButton(it, R.string.trip_detail_error_load_start_journey) }, 0) {
                    id = R.id.buttonJourney
                    iconResource = R.drawable.ic_navigation_black_24dp
                    backgroundTintList = R.color.btn_blue_bg_selector
                    isVisibleBy = { it.isDownloaded }
                    setOnClickListener { sendEvent(Event.StartTrip) }
                }.lparams(matchConstraint, wrapContent) {
                    bottomToBottom = ConstraintSet.PARENT_ID
                    bottomMargin = dip(32)
                    startToStart = ConstraintSet.PARENT_ID
                    marginStart = dip(32)
                    endToEnd = ConstraintSet.PARENT_ID
                    marginEnd = dip(32)
                }
                // Explanatory text stacked 8dp above the journey button through
                // R.id.buttonJourney. It shares the button's isDownloaded rule, so it never shows
                // without the button below it.
                textView {
                    textSize = 13.4f
                    textColorResource = R.color.empty_state_text_color
                    gravity = Gravity.CENTER
                    // Unlike the message above, which converts 5dp with applyDimension and keeps
                    // the fraction, dip drops the fraction. The two line spacings can differ by
                    // less than one pixel.
                    setLineSpacing(dip(5).toFloat(), 1.0f)
                    isVisibleBy = { it.isDownloaded }
                    // Its text comes from LoadErrorDescriptionBinder, which gets this text view
                    // and the value DbTripDataSelector picks from the state.
                    observe(
                        DbTripDataSelector,
                        LoadErrorDescriptionBinder(this)
                    )
                }.lparams(matchConstraint, wrapContent) {
                    startToStart = ConstraintSet.PARENT_ID
                    marginStart = dip(32)
                    endToEnd = ConstraintSet.PARENT_ID
                    marginEnd = dip(32)
                    bottomToTop = R.id.buttonJourney
                    bottomMargin = dip(8)
                }
            }.lparams(matchParent, matchParent)

            // loading state
            verticalLayout {

                // The loading placeholder shows while the trip is loading.
                isVisibleBy = { it.isLoading }

                // Static placeholder picture 360dp high, the same height as the image pager in the
                // content layer, so the page keeps its shape when loading ends.
                frameLayout {
                    imageView {
                        setImageResource(R.drawable.ic_placeholder_station)
                    }.lparams {
                        gravity = Gravity.CENTER
                    }
                }.lparams(matchParent, dip(360))

                frameLayout {
                    backgroundColorResource = android.R.color.white
                    // Skeleton of grey bars shaped like the header card: a long title bar, three
                    // short rows, a divider and five text lines. The shimmer layout animates them
                    // while loading.
                    ankoView({ _ShimmerFrameLayout(it) }, 0) {
                        constraintLayout {

                            val paddingH = dip(26)
                            val paddingV = dip(20)

                            // Bar thickness (13dp) and the gap between the short bars (16.3dp).
                            // The repeated lines below reuse the bar thickness.
                            val weights = dip(13)
                            val toto = dip(16.3f)

                            setPadding(paddingH, paddingV, paddingH, paddingV)

                            greyLoadingView(cornersRadius = 2.4f) {
                                id = R.id.view1
                            }.lparams(dip(224.2f), weights) {
                                startToStart = ConstraintSet.PARENT_ID
                                topToTop = ConstraintSet.PARENT_ID
                            }
                            greyLoadingView(cornersRadius = 2.4f) {
                                id = R.id.view2
                            }.lparams(dip(103.2f), dip(11.5f)) {
                                startToStart = ConstraintSet.PARENT_ID
                                topToBottom = R.id.view1
                                topMargin = toto
                            }
                            greyLoadingView(cornersRadius = 2.4f) {
                                id = R.id.view3
                            }.lparams(dip(103.2f), dip(11.5f)) {
                                startToStart = ConstraintSet.PARENT_ID
                                topToBottom = R.id.view2
                                topMargin = toto
                            }
                            // Constrained to the top of view3 and to the parent's end, so it forms
                            // the right half of the same row as view3.
                            greyLoadingView(cornersRadius = 2.4f) {
                                id = R.id.view4
                            }.lparams(dip(103.2f), dip(11.5f)) {
                                endToEnd = ConstraintSet.PARENT_ID
                                topToTop = R.id.view3
                            }
                            // A 1dp full-width bar that stands in for the divider line of the real
                            // card.
                            greyLoadingView(cornersRadius = 2.4f) {
                                id = R.id.view5
                            }.lparams(matchConstraint, dip(1)) {
                                startToStart = ConstraintSet.PARENT_ID
                                endToEnd = ConstraintSet.PARENT_ID
                                topToBottom = R.id.view3
                                topMargin = dip(21.5f)
                            }
                            // Four full-width lines plus one shorter 219.8dp line, which looks
                            // like the last line of a paragraph.
                            verticalLayout {
                                val lineMargin = dip(12.5f)
                                repeat(4) {
                                    greyLoadingView(cornersRadius = 2.4f).lparams(matchParent, weights) {
                                        topMargin = lineMargin
                                    }
                                }
                                greyLoadingView(cornersRadius = 2.4f).lparams(dip(219.8f), weights) {
                                    topMargin = lineMargin
                                }
                            }.lparams(matchConstraint, wrapContent) {
                                topMargin = dip(9)
                                topToBottom = R.id.view5
                            }
                        }.lparams(matchParent, matchParent)

                        // The highlight sweeps with alpha falling from 1 to 0.5 on a 1.7 second
                        // cycle. The builder must be configured before build(), because setShimmer
                        // takes the built result.
                        val shimmer = Shimmer.AlphaHighlightBuilder()
                        with(shimmer) {
                            setBaseAlpha(1.0f)
                            setHighlightAlpha(0.5f)
                            setDuration(1700L)
                        }
                        setShimmer(shimmer.build())
                    }.lparams(matchParent, matchParent)
                }.lparams(matchParent, matchParent)

            }.lparams(matchParent, matchParent)

            // content
            nestedScrollView {

                // The content layer shows once the trip has loaded. It holds, in order: the image
                // pager, the header card, the facts card, the action buttons, stops, timetables,
                // map, info sections, train connection, elevation chart, author and comments.
                id = R.id.scrollView

                isVisibleBy = { it.hasTripLoaded }

                verticalLayout {

                    // Blocks child views from taking focus, so a RecyclerView or WebView that lays
                    // out after the data arrives cannot pull the scroll position down to itself.
                    descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS

                    relativeLayout {
                        // Pages come from ImagePagerBinder, which gets the pager and this
                        // component along with the value ApiTripDataForPagerSelector picks.
                        viewPager {
                            id = R.id.viewPager
                            observe(
                                ApiTripDataForPagerSelector,
                                ImagePagerBinder(this, this@createView)
                            )
                            // Each page change is only reported as an event. The badge below reads
                            // currentImagePosition from state, so the badge follows the state, not
                            // the pager directly.
                            addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                                override fun onPageSelected(position: Int) {
                                    sendEvent(Event.OnImageSelected(position))
                                }
                            })
                        }
                        textView {
                            id = R.id.textImageDescription
                            textColor = Color.WHITE
                            backgroundDrawable = DrawableHelper.getColoredBackground(
                                ContextCompat.getColor(ctx, R.color.bgBlueCommonLight),
                                isOval = true
                            )
                            gravity = Gravity.CENTER
                            textSize = 11.5f
                            // Compared with true, so a null answer from HasImagesSelector hides
                            // the badge just like false does.
                            isVisibleBy = { HasImagesSelector(it) == true }
                            // Shows a one-based position over the total: page index 0 of 5 images
                            // reads "1 / 5". If there is no trip data, the count falls back to 0.
                            observe(
                                { it.currentImagePosition },
                                { it.apiTripData?.allImageCount ?: 0 },
                                { index, count ->
                                    text = (index + 1).toString() + " / " + count
                                }
                            )
                        }.lparams(dip(39), dip(39)) {
                            margin = ctx.resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                            alignParentRight()
                        }
                    }.lparams(matchParent, dip(360))

                    // The header card has no corner radius and corner overlap prevention is turned
                    // off, so it runs flush under the pager edge to edge and still casts the
                    // shared elevation shadow.
                    ankoView({ _MaterialCardView(it) }, 0) {

                        this.cardElevation = cardElevation.toFloat()
                        setPreventCornerOverlap(false)
                        radius = 0f

                        verticalLayout {

                            // The 17dp gap used above and below the rating row, under the divider
                            // and above the description.
                            val pad1717 = dip(17)

                            val pad = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                            setPadding(pad, pad, pad, pad)

                            backgroundColor = Color.WHITE

                            // Title of the trip. An absent trip or name gives an empty string
                            // rather than null.
                            textView {
                                textAppearance = R.style.TextAppearance_H1
                                textBy = { it.apiTripData?.name.orEmpty() }
                                // Switches to the secret font only when isSecret is true. Nothing
                                // in this callback sets the regular font back when it is false.
                                observe(
                                    { it.isSecret },
                                    { isSecret ->
                                        if (isSecret) typeface = getSecretTypeface(ctx)
                                    }
                                )
                            }

                            linearLayout {

                                gravity = Gravity.CENTER_VERTICAL

                                // The date row starts hidden. DateRangeText receives both the row
                                // and its text view, along with the value ApiTripDataForDates
                                // picks.
                                visibility = View.GONE

                                imageView {
                                    setImageResource(R.drawable.ic_calendar_range_15dp)
                                }
                                textView {
                                    textAppearance = R.style.TextAppearance_Body1
                                    textSize = 16.1f
                                    observe(
                                        ApiTripDataForDates,
                                        DateRangeText(this@linearLayout, this)
                                    )
                                }.lparams(width = matchParent) {
                                    marginStart = dip(14)
                                }

                            }.lparams(width = matchParent) {
                                topMargin = dip(15)
                            }

                            textView {
                                textAppearance = R.style.TextAppearance_Subtitle1
                                textBy = { LocationOfState(it).orEmpty() }
                                observe(
                                    { it.isSecret },
                                    { isSecret ->
                                        if (isSecret) typeface = getSecretTypeface(ctx)
                                    }
                                )
                            }.lparams {
                                topMargin = dip(15)
                            }

                            linearLayout {
                                gravity = Gravity.CENTER_VERTICAL
                                // Five-star bar inflated from a layout resource and set as
                                // indicator only, so users see the rating but cannot change it.
                                // The value comes from RatingBarBinder.
                                include<AppCompatRatingBar>(R.layout.include_rating_bar) {
                                    numStars = 5
                                    setIsIndicator(true)
                                    observe(
                                        ApiTripDataForRating,
                                        RatingBarBinder(this)
                                    )
                                }
                                linearLayout {
                                    gravity = Gravity.END or Gravity.CENTER_VERTICAL
                                    // The row holds one icon per trip label that has a known icon.
                                    observe(
                                        TripLabelsOfState,
                                        ApiTripDataForLabels,
                                        TripLabelIconsRenderer(this)
                                    )
                                }.lparams(matchParent, wrapContent)
                            }.lparams(matchParent, wrapContent) {
                                topMargin = pad1717
                                bottomMargin = pad1717
                            }

                            view {
                                backgroundColorResource = R.color.dividerDefault
                            }.lparams(matchParent, dip(1)) {
                                bottomMargin = pad1717
                            }

                            // DifficultyView is built with empty strings only to produce its view;
                            // its cells are filled from the template and labels.
                            ankoView({ DifficultyView("", "", "", "").createView(AnkoContext.create(it)) }, 0) {
                                // DifficultyViewUpdater receives the built view and this
                                // component, together with the trip data and the trip labels from
                                // state.
                                observe(ApiTripDataSelector, TripLabelsOfState, DifficultyViewUpdater(this, this@createView))
                                // The difficulty block shows only when the trip has a difficulty
                                // value and is not secret. For example, a secret trip with
                                // difficulty 3 still hides it.
                                observe(
                                    { it.apiTripData?.difficulty },
                                    { it.isSecret },
                                    { difficulty, isSecret ->
                                        visibility = if (difficulty != null && !isSecret) View.VISIBLE else View.GONE
                                    }
                                )
                            }

                            textView {
                                textAppearance = R.style.TextAppearance_Body1
                                textBy = { it.apiTripData?.description.orEmpty() }
                            }.lparams {
                                topMargin = pad1717
                            }

                            // Casts owner to LifecycleOwner and registers the audio view as its
                            // lifecycle observer, so playback follows the owner's lifecycle. If
                            // owner is not a LifecycleOwner, this cast throws while the view is
                            // being built.
                            ankoView({ AudioView(it) }, 0) {
                                (owner as LifecycleOwner).lifecycle
                                    .addObserver(this)
                                observe(
                                    ApiTripDataSelector,
                                    DbTripDataSelector,
                                    AudioViewUpdater(this, this@createView)
                                )
                            }.lparams(matchParent, wrapContent)

                            // The heading, the picture, the interactive text and the link below
                            // all follow isSecret, so they appear or disappear together as one
                            // secret-trip section.
                            textView {
                                textAppearance = R.style.TextAppearance_H5
                                typeface = getSecretTypeface(ctx)
                                isVisibleBy = { it.isSecret }
                                setText(R.string.trip_detail_secret_trip_toto_title)
                            }.lparams(matchParent, wrapContent) {
                                topMargin = dip(40)
                            }

                            constraintLayout {

                                isVisibleBy = { it.isSecret }

                                imageView {
                                    scaleType = ImageView.ScaleType.CENTER_CROP
                                    observe(
                                        ApiTripDataForImage,
                                        ImageTemplateBinder(this, this@createView)
                                    )
                                }.lparams(matchConstraint, matchConstraint) {
                                    topToTop = ConstraintSet.PARENT_ID
                                    startToStart = ConstraintSet.PARENT_ID
                                    endToEnd = ConstraintSet.PARENT_ID
                                    // Width spans the parent, and with both sizes set to match
                                    // constraints the 2:1 ratio derives the height. A 320dp-wide
                                    // card gives a 160dp-high picture.
                                    dimensionRatio = "2:1"
                                }
                            }.lparams(matchParent, wrapContent) {
                                bottomMargin = dip(12)
                                topMargin = dip(21)
                            }

                            textView {

                                textAppearance = R.style.TextAppearance_Body2

                                isVisibleBy = IsSecretWithoutInteractiveText

                                // A null interactive text becomes an empty string. Whether the
                                // view is visible is decided separately by
                                // IsSecretWithoutInteractiveText.
                                textBy = { InteractiveTextOfState(it).orEmpty() }
                            }.lparams(matchParent, wrapContent)

                            textView {

                                textAppearance = R.style.TextAppearance_Subtitle1

                                paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG

                                textColorResource = R.color.bgBlueCommonLight
                                typeface = getSecretTypeface(ctx)
                                isVisibleBy = { it.isSecret }
                                gravity = Gravity.END

                                // This underlined link only sends Event.MoreToto. It shows just
                                // for secret trips, right-aligned in the secret font.
                                setOnClickListener { sendEvent(Event.MoreToto) }

                                setText(R.string.trip_detail_secret_trip_toto_description)

                            }.lparams(matchParent, wrapContent) {
                                margin = dip(13)
                            }

                        }
                    }.lparams(matchParent, wrapContent)

                    // The facts card has rounded corners and padding from default_screen_margin,
                    // and it is inset by the same margin. It holds the six-row facts table, the
                    // label icon table, the type row and the list of other dates.
                    ankoView({ _MaterialCardView(it) }, 0) {

                        this.cardElevation = cardElevation.toFloat()
                        setPreventCornerOverlap(false)
                        radius = cardRadius.toFloat()

                        val cardPadding = ctx.resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                        setPadding(cardPadding, cardPadding, cardPadding, cardPadding)

                        verticalLayout {

                            setPadding(dip(19), dip(19), dip(19), dip(19))

                            tableLayout {
                                // Column 0, the label, takes all spare width, which pushes each
                                // row's icon and value to the right edge.
                                setColumnStretchable(0, true)
                                // Builds six rows, indexes 0 to 5, each with a label, a 15dp icon
                                // and a value. The when below fills in each row's content and its
                                // binding.
                                for (index in 0..5) {
                                    tableRow {
                                        topPadding = dip(10)
                                        bottomPadding = dip(10)
                                        gravity = Gravity.CENTER_VERTICAL

                                        val label = textView {
                                            textSize = 13.5f
                                            textColorResource = R.color.greyish_brown
                                        }
                                        val icon = imageView {
                                        }.lparams(height = dip(15)) {
                                            marginEnd = dip(10)
                                        }
                                        val value = textView {
                                            textSize = 13.5f
                                            textColorResource = R.color.brown_grey
                                        }

                                        // Picks the row content by index. For example, index 2
                                        // becomes trip length: the distance icon, a value from
                                        // DisplayDistanceSetter, and an icon that
                                        // DistanceIconSetter may replace.
                                        when (index) {
                                            0 -> {
                                                label.textResource = R.string.icon_distance_to_trip
                                                icon.imageResource = R.drawable.ic_place_15dp
                                                // Distance from the user to the first stop.
                                                // DistanceSetter gets this component too, besides
                                                // the value view.
                                                observe(DistanceToFirstStopSelector, DistanceSetter(value, this@createView))
                                            }
                                            1 -> {
                                                label.textResource = R.string.icon_time_difficulty
                                                icon.imageResource = R.drawable.ic_clock_15dp
                                                observe(ApiTripDataSelector, ExpectedDurationSetter(value))
                                            }
                                            2 -> {
                                                label.textResource = R.string.icon_trip_length
                                                icon.imageResource = R.drawable.ic_distance_15dp
                                                observe(DistanceTripDataSelector, DisplayDistanceSetter(value, this@createView))
                                                // The distance icon follows the trip's labels (cycling or
                                                // train trips have their own).
                                                observe(ApiTripDataSelector, TripLabelsOfState, DistanceIconSetter(icon))
                                            }
                                            3 -> {
                                                label.textResource = R.string.icon_number_of_stops
                                                icon.imageResource = R.drawable.ic_playful_15dp
                                                // Row 3 shows how many stops the trip has, taken
                                                // from the trip data by PointsCountSetter.
                                                observe(ApiTripDataSelector, PointsCountSetter(value))
                                            }
                                            4 -> {
                                                label.textResource = R.string.icon_difficulty
                                                icon.imageResource = R.drawable.ic_pulse_15dp
                                                // DifficultySetter receives the whole table row, not
                                                // just the value, so it can act on the row itself.
                                                observe(ApiTripDataSelector, DifficultySetter(this@tableRow, value))
                                            }
                                            5 -> {
                                                label.textResource = R.string.icon_points_to_get
                                                icon.imageResource = R.drawable.ic_points_15dp
                                                observe(ApiTripDataSelector, TotalRewardSetter(value))
                                            }
                                        }
                                    }
                                }
                            }

                            // This divider and the table below show only when a label has an icon,
                            // so the divider never shows without rows to separate.
                            view {
                                // Its visibility comes from TagIconVisibilitySetter, fed the same
                                // labels and trip data as the label table below it.
                                backgroundColorResource = R.color.dividerDefault
                                observe(TripLabelsOfState, ApiTripDataSelector, TagIconVisibilitySetter(this))
                            }.lparams(matchParent, dip(1)) {
                                topMargin = dip(16)
                            }

                            tableLayout {
                                // Column 1 may shrink, so long label text wraps instead of pushing
                                // the row past the card's width.
                                setColumnShrinkable(1, true)
                                observe(TripLabelsOfState, ApiTripDataSelector, TripLabelIconsFiller(this))
                            }

                            view {
                                backgroundColorResource = R.color.dividerDefault
                            }.lparams(matchParent, dip(1)) {
                                topMargin = dip(26)
                            }

                            // One row pairing the sign image for the trip template with the
                            // template's type name. The two views get separate selectors and
                            // setters.
                            tableLayout {
                                linearLayout {
                                    gravity = Gravity.CENTER_VERTICAL
                                    imageView {
                                        observe(
                                            SignTemplateSelector,
                                            TripSignImageSetter(this)
                                        )
                                    }.lparams(dip(24), dip(24)) {
                                        marginEnd = dip(18)
                                    }
                                    textView {
                                        textColorResource = R.color.greyish_brown
                                        textSize = 13.5f
                                        observe(
                                            TypeTemplateSelector,
                                            TripTypeTextSetter(this)
                                        )
                                    }.lparams(wrapContent, wrapContent)
                                }.lparams(matchParent, wrapContent) {
                                    topMargin = dip(16)
                                }
                            }

                            // Kept as values so the dates observer can show or hide the divider
                            // and the title together with the list.
                            val datesDivider = view {
                                backgroundColorResource = R.color.dividerDefault
                                visibility = View.GONE
                            }.lparams(matchParent, dip(1)) {
                                topMargin = dip(26)
                            }

                            val datesTitle = textView {
                                textAppearance = R.style.TextAppearance_H3
                                visibility = View.GONE
                                setText(R.string.trip_detail_event_next_dates)
                            }.lparams {
                                bottomMargin = dip(6)
                                topMargin = dip(16)
                            }

                            recyclerView {
                                id = R.id.layoutDates
                                // Two-column grid of other event dates. The adapter is built with
                                // eventProcessor, so taps on dates go straight out as events.
                                layoutManager = GridLayoutManager(ctx, 2)
                                val datesAdapter = EventOtherDatesAdapter(eventProcessor)
                                adapter = datesAdapter
                                // An empty list hides the list's divider and title as well, so no
                                // empty heading is left.
                                observe(
                                    NextDatesSelector,
                                    NextDatesVisibilityUpdater(datesAdapter, datesDivider, datesTitle)
                                )
                            }.lparams(matchParent, wrapContent)
                        }
                    }.lparams(matchParent, wrapContent) {
                        margin = ctx.resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                    }

                    // Text above the main action button, built from the downloaded flag, the trip
                    // data and the last journey.
                    textView {
                        gravity = Gravity.CENTER
                        textAppearance = R.style.TextAppearance_Body2
                        // Describes the main action: download first, then start, continue or
                        // start again after the last journey.
                        observe(
                            { it.isDownloaded },
                            ApiTripDataSelector,
                            LastJourneySelector,
                            ActionDescriptionUpdater(this)
                        )
                    }.lparams(matchParent, wrapContent) {
                        horizontalMargin = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                        bottomMargin = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                    }

                    // The button's visibility, enabled state, label and tap action are all
                    // recomputed on every state change. The label given at construction is
                    // replaced whenever this observer runs. Example: an interactive trip that is
                    // not downloaded and not downloading shows an enabled download button. Once
                    // downloaded is true, the same button says start journey and sends StartTrip.
                    ankoView({ AppButton(it, R.string.journey_finish) }, 0) {
                        id = R.id.downloadButton
                        backgroundDrawable = DrawableHelper.getCommonGreenBackgroundWithGradient(context)
                        // The main action of an interactive trip: download it, then start it.
                        observe(
                            { it.isDownloaded },
                            { it.downloadInProgress },
                            { it.apiTripData?.type.isInteractive() },
                            { downloaded, downloading, isInteractive ->
                                visibility = if (isInteractive) View.VISIBLE else View.GONE
                                // Disabled while a download runs, so repeated taps cannot send
                                // DownloadTrip again until downloadInProgress clears.
                                isEnabled = !downloading
                                textView.textResource = if (downloaded) R.string.trip_detail_error_load_start_journey else R.string.trip_detail_suggest_update_dialog_download
                                // The listener is set again on each update, so a tap always uses
                                // the downloaded value of the latest state rather than the first
                                // one.
                                setOnClickListener { sendEvent(if (downloaded) Event.StartTrip else Event.DownloadTrip) }
                            }
                        )
                    }.lparams(matchParent, wrapContent) {
                        marginEnd = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                        marginStart = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                        bottomMargin = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                    }

                    // The check-in headline starts hidden. Only the check-in button's observer
                    // changes its visibility.
                    val checkInHeadline = textView {
                        textAppearance = R.style.TextAppearance_Subtitle1
                        visibility = View.GONE
                        setText(R.string.trip_detail_simple_trip_checkin_headline)
                    }.lparams(matchParent, wrapContent) {
                        marginEnd = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                        marginStart = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                        bottomMargin = dip(15)
                    }

                    ankoView({ AppButton(it, R.string.trip_detail_btn_checkin) }, 0) {
                        id = R.id.checkInButton
                        iconResource = R.drawable.ic_check
                        backgroundDrawable = DrawableHelper.getCommonGreenBackgroundWithGradient(context)
                        // Only SIMPLE trips show the check-in button and its headline. A missing
                        // trip compares as not SIMPLE and hides both.
                        observe(
                            { it.apiTripData?.type == TripType.SIMPLE },
                            {
                                // One value is applied to the button and to the headline, so the
                                // headline never shows without its button.
                                val visibility = if (it) View.VISIBLE else View.GONE
                                this.visibility = visibility
                                checkInHeadline.visibility = visibility
                            }
                        )
                        setOnClickListener { sendEvent(Event.CheckInClicked) }
                    }.lparams(matchParent, wrapContent) {
                        marginEnd = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                        marginStart = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                        bottomMargin = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                    }

                    // list of stops
                    constraintLayout {
                        // Declared before the adapter and the list, because both of them change
                        // the card's visibility, but the card itself is built only after the list.
                        // Until it is assigned, the safe calls do nothing.
                        var showAllCard: View? = null

                        isVisibleBy = { !it.apiTripData?.points.isNullOrEmpty() }

                        // The adapter calls back with whether the whole list is showing. The "show
                        // all" card hides when everything is visible and shows when the list is
                        // cut short.
                        val stopsAdapter = StopTripAdapter(eventProcessor) { wholeListVisible ->
                            showAllCard?.visibility = if (wholeListVisible) View.GONE else View.VISIBLE
                        }

                        textView {
                            id = R.id.label
                            textAppearance = R.style.TextAppearance_H3
                            isAllCaps = false
                            observe(
                                { it.isSecret },
                                { isSecret ->
                                    if (isSecret) typeface = getSecretTypeface(ctx)
                                }
                            )
                            setText(R.string.trip_detail_list_of_stops)
                        }.lparams {
                            startToStart = ConstraintSet.PARENT_ID
                            topToTop = ConstraintSet.PARENT_ID
                        }

                        val rvStops = recyclerView {
                            id = R.id.listOfStops
                            layoutManager = LinearLayoutManager(ctx)
                            // Uses the platform getDrawable and asserts the result is not null, so
                            // a missing divider resource fails right away when the list is built.
                            addItemDecoration(VerticalItemDecoration(ctx.getDrawable(R.drawable.divider_transparent_10dp)!!))
                            clipToPadding = false
                            adapter = stopsAdapter
                            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                            observe(
                                ApiTripDataSelector,
                                {
                                    // Passes the type, points and update time, all null when there
                                    // is no trip data. After that, the card shows only if the
                                    // adapter says the list can be extended.
                                    stopsAdapter.setData(it?.tripType, it?.points, it?.updatedAt)
                                    showAllCard?.visibility = if (stopsAdapter.isExtendable()) View.VISIBLE else View.GONE
                                }
                            )
                        }.lparams(matchConstraint, wrapContent) {
                            // Lets the list shrink to zero size inside the constraint layout
                            // instead of keeping a minimum size.
                            minHeight = 0
                            minWidth = 0
                            topToBottom = R.id.label
                            startToStart = ConstraintSet.PARENT_ID
                            endToEnd = ConstraintSet.PARENT_ID
                            topMargin = dip(23.5f)
                        }

                        showAllCard = ankoView({ _MaterialCardView(it) }, 0) {
                            radius = dip(2.4f).toFloat()
                            backgroundResource = android.R.color.transparent

                            textView {
                                textSize = 15.2f
                                textResource = R.string.trip_detail_show_all
                                textColorResource = R.color.blueCommonLight
                                gravity = Gravity.CENTER
                                paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                                observe(
                                    { it.isSecret },
                                    { isSecret ->
                                        if (isSecret) typeface = getSecretTypeface(ctx)
                                    }
                                )
                            }.lparams(matchParent, dip(64))

                            // Toggles the stop list between cut short and complete. The adapter's
                            // callback then updates this card's visibility.
                            setOnClickListener { stopsAdapter.hideOrShowAll() }
                        }.lparams(matchConstraint, wrapContent) {
                            topToBottom = rvStops.id
                            startToStart = ConstraintSet.PARENT_ID
                            endToEnd = ConstraintSet.PARENT_ID
                        }
                    }.lparams(width = matchParent) {
                        bottomMargin = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                        marginEnd = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                        marginStart = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                    }

                    // timetables
                    constraintLayout {
                        // The whole timetables block hides when the trip has no timetables, so the
                        // headline never shows alone.
                        val headline = textView {
                            id = R.id.headlineTimetable
                            textAppearance = R.style.TextAppearance_H3
                            setText(R.string.trip_detail_timetables_headline)
                        }.lparams(matchParent, wrapContent) {
                            topMargin = dip(20)
                            marginEnd = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                            marginStart = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                        }

                        recyclerView {
                            id = R.id.listOfStations
                            layoutManager = LinearLayoutManager(ctx)
                            addItemDecoration(VerticalItemDecoration(ctx.getDrawable(R.drawable.divider_transparent_10dp)!!))
                            clipToPadding = false
                            val paddingH = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                            setPadding(paddingH, dip(6), paddingH, dip(10))
                            val timetableAdapter = DetailTimetableAdapter(eventProcessor)
                            adapter = timetableAdapter
                            observe(
                                { it.apiTripData?.timetables },
                                {
                                    timetableAdapter.items = it
                                    // A null or empty list hides the parent constraint layout,
                                    // with its headline. Any other list shows it. The adapter gets
                                    // the list as it is, nulls included.
                                    this@constraintLayout.visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
                                }
                            )
                        }.lparams(matchParent, wrapContent) {
                            startToStart = ConstraintSet.PARENT_ID
                            endToEnd = ConstraintSet.PARENT_ID
                            topToBottom = headline.id
                            topMargin = dip(20)
                        }
                    }.lparams(matchParent, wrapContent) {
                        bottomMargin = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                    }

                    // map
                    frameLayout {
                        // The frame acts as the container for the map fragment through its id
                        // R.id.map. Reusing this id elsewhere would make the lookup below find the
                        // wrong fragment.
                        id = R.id.map
                        var mapRestored = true
                        // Reuses a SupportMapFragment already attached in that container, for
                        // example one the fragment manager restored. Only when none is found does
                        // it create one and mark it as not restored.
                        val mapFragment = (owner.requireFragmentManager().findFragmentById(id) as? SupportMapFragment)
                            ?: SupportMapFragment().also {
                                mapRestored = false
                                // commitNow attaches the new fragment synchronously, so it is in
                                // place before the observer below calls getMapAsync.
                                owner.requireFragmentManager().beginTransaction()
                                    .replace(id, it).commitNow()
                            }
                        // Shows the map only when routeHidden is exactly false. A null trip or a
                        // null routeHidden hides it, and so does true.
                        observe(
                            { it.apiTripData?.routeHidden == false },
                            { isVisible ->
                                visibility = if (isVisible) View.VISIBLE else View.GONE
                                // Map setup runs only for a fragment created in this build and
                                // only while the map is visible. The map toolbar is turned off,
                                // and taps on the map are sent as ShowOnMap.
                                if (isVisible && !mapRestored) {
                                    mapFragment.getMapAsync {
                                        it.uiSettings.isMapToolbarEnabled = false
                                        it.setOnMapClickListener { sendEvent(Event.ShowOnMap) }
                                    }
                                }
                            }
                        )
                    }.lparams(matchParent, dip(360)) {
                        topMargin = dip(20)
                    }

                    // info
                    verticalLayout {
                        // Padded on three sides only, so the last-updated line at the bottom sits
                        // right at the section's end.
                        val pad = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                        setPadding(pad, pad, pad, 0)
                        backgroundResource = android.R.color.white

                        // The WebView stays GONE until a page finishes loading, so no empty white
                        // box shows while the HTML is parsed.
                        ankoView({ _WebView(it) }, 0) {
                            topPadding = dip(10)
                            visibility = View.GONE
                            // onPageFinished makes this WebView visible. Nothing here hides it
                            // again on a later load.
                            webViewClient = object : WebViewClient() {
                                override fun onPageFinished(view: WebView?, url: String?) {
                                    super.onPageFinished(view, url)
                                    this@ankoView.visibility = View.VISIBLE
                                }
                            }
                            // HTML from descriptionLong is loaded with no base URL as UTF-8 text.
                            // A null value loads nothing, so the view keeps whatever it showed
                            // before.
                            observe(
                                { it.apiTripData?.descriptionLong },
                                { html ->
                                    if (html != null) loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
                                }
                            )
                        }

                        // The contacts heading follows ContactsVisibleSelector. The contact text
                        // below gets its content from ContactLinkBinder.
                        textView {
                            textAppearance = R.style.TextAppearance_H3
                            isVisibleBy = ContactsVisibleSelector
                            setText(R.string.trip_detail_contact)
                        }.lparams {
                            topMargin = dip(27)
                            bottomMargin = dip(14.5f)
                        }

                        textView {
                            val padding = dip(20)
                            setPadding(padding, padding, padding, padding)
                            textColorResource = R.color.textView_body3
                            // The same left-to-right blue gradient with the shared card radius is
                            // built for the contacts text, the opening hours table and the fee
                            // text, so the three blocks look alike.
                            backgroundDrawable = DrawableHelper.getColoredBackgroundWithGradient(
                                GradientDrawable.Orientation.LEFT_RIGHT,
                                intArrayOf(
                                    ContextCompat.getColor(context, R.color.detail_contacts_blue_gradient_start),
                                    ContextCompat.getColor(context, R.color.detail_contacts_blue_gradient_end)
                                ),
                                radiusInPx = cardRadius.toFloat()
                            )
                            observe(
                                ApiTripDataSelector,
                                ContactLinkBinder(this)
                            )
                        }.lparams(matchParent, wrapContent)

                        textView {
                            textAppearance = R.style.TextAppearance_H3
                            isVisibleBy = OpeningHoursVisibleSelector
                            setText(R.string.trip_detail_opening_hours)
                        }.lparams {
                            topMargin = sectionTopMargin
                            bottomMargin = dip(14.5f)
                        }

                        // Rows come from OpeningHoursTableUpdater. Column 0 stretches so the first
                        // column takes the spare width.
                        tableLayout {
                            val padding = dip(10)
                            setPadding(padding, padding, padding, padding)
                            setColumnStretchable(0, true)
                            backgroundDrawable = DrawableHelper.getColoredBackgroundWithGradient(
                                GradientDrawable.Orientation.LEFT_RIGHT,
                                intArrayOf(
                                    ContextCompat.getColor(context, R.color.detail_contacts_blue_gradient_start),
                                    ContextCompat.getColor(context, R.color.detail_contacts_blue_gradient_end)
                                ),
                                radiusInPx = cardRadius.toFloat()
                            )
                            observe(
                                ApiTripDataSelector,
                                OpeningHoursTableUpdater(this)
                            )
                        }.lparams(matchParent, wrapContent)

                        textView {
                            textAppearance = R.style.TextAppearance_H3
                            isVisibleBy = EntryFeeVisibleSelector
                            setText(R.string.trip_detail_fee)
                        }.lparams {
                            topMargin = sectionTopMargin
                            bottomMargin = dip(14.5f)
                        }

                        textView {
                            val padding = dip(20)
                            setPadding(padding, padding, padding, padding)
                            textColorResource = R.color.textView_body3
                            backgroundDrawable = DrawableHelper.getColoredBackgroundWithGradient(
                                GradientDrawable.Orientation.LEFT_RIGHT,
                                intArrayOf(
                                    ContextCompat.getColor(context, R.color.detail_contacts_blue_gradient_start),
                                    ContextCompat.getColor(context, R.color.detail_contacts_blue_gradient_end)
                                ),
                                radiusInPx = cardRadius.toFloat()
                            )
                            textBy = { it.apiTripData?.entryFee.orEmpty() }
                            // Uses the same selector as the fee heading, so the heading and the
                            // fee text show and hide together. A null fee becomes an empty string.
                            isVisibleBy = EntryFeeVisibleSelector
                        }.lparams(matchParent, wrapContent)

                        linearLayout {
                            backgroundDrawable = DrawableHelper.getColoredBackground(
                                ContextCompat.getColor(ctx, R.color.bgGrey_ebebeb),
                                radiusInPx = cardRadius.toFloat()
                            )
                            setPadding(dip(15), dip(19), dip(15), dip(19))
                            // The tip row follows SecurityAdviceNotBlank, while its text comes
                            // from SecurityAdviceSelector with null shown as empty.
                            isVisibleBy = SecurityAdviceNotBlank

                            imageView {
                                setImageResource(R.drawable.ic_tip_24dp)
                            }.lparams(wrapContent, wrapContent)
                            textView {
                                textAppearance = R.style.TextAppearance_Body3
                                includeFontPadding = false
                                textBy = { SecurityAdviceSelector(it).orEmpty() }
                            }.lparams(wrapContent, wrapContent) {
                                marginStart = dip(15)
                            }
                        }.lparams(wrapContent, wrapContent) {
                            topMargin = sectionTopMargin
                            bottomMargin = dip(19)
                        }

                        // A fixed 60dp-high line at the bottom of the info section. Its text comes
                        // from UpdatedAtBinder.
                        textView {
                            id = R.id.lastUpdated
                            textColorResource = R.color.textView_body3
                            gravity = Gravity.CENTER
                            observe(
                                ApiTripDataSelector,
                                UpdatedAtBinder(this)
                            )
                        }.lparams(matchParent, dip(60))
                    }.lparams(matchParent, wrapContent)

                    // train connection
                    verticalLayout {
                        // The train connection card has a station row (from field and to field), a
                        // departure time row and a find button. Each piece sends its own event,
                        // and the to-station and time fields get their text from state.
                        backgroundDrawable = DrawableHelper.getCommonBlueBackgroundWithGradient(ctx, cardRadius.toFloat())
                        setPadding(dip(15), dip(23.5f), dip(15), dip(18.5f))

                        textView {
                            textAppearance = R.style.TextAppearance_H3
                            textColor = Color.WHITE
                            setText(R.string.trip_detail_connection_to_trip)
                        }.lparams {
                            bottomMargin = dip(25)
                        }

                        linearLayout {
                            val padding = dip(1)
                            setPadding(padding, padding, padding, padding)
                            backgroundResource = R.drawable.bg_detail_connection_from_to

                            constraintLayout {
                                // The "from" and "to" labels form a vertical chain: from links top
                                // to parent and bottom to stationTo, and to links back up and to
                                // the parent bottom. With zero sizes, each takes half of the 100dp
                                // row.
                                textView {
                                    id = R.id.stationFrom
                                    gravity = Gravity.CENTER
                                    textSize = 13.5f
                                    textColorResource = R.color.textview_subtitle_default
                                    includeFontPadding = false
                                    setText(R.string.trip_detail_connection_from)
                                }.lparams(0, 0) {
                                    startToStart = ConstraintSet.PARENT_ID
                                    endToEnd = ConstraintSet.PARENT_ID
                                    topToTop = ConstraintSet.PARENT_ID
                                    bottomToTop = R.id.stationTo
                                }
                                textView {
                                    id = R.id.stationTo
                                    gravity = Gravity.CENTER
                                    textSize = 13.5f
                                    textColorResource = R.color.textview_subtitle_default
                                    includeFontPadding = false
                                    setText(R.string.trip_detail_connection_to)
                                }.lparams(0, 0) {
                                    startToStart = ConstraintSet.PARENT_ID
                                    endToEnd = ConstraintSet.PARENT_ID
                                    topToBottom = R.id.stationFrom
                                    bottomToBottom = ConstraintSet.PARENT_ID
                                }
                            }.lparams(dip(70), matchParent)

                            constraintLayout {
                                backgroundResource = R.drawable.bg_detail_connection_choose_station

                                // Starts GONE. If shown, a tap only runs NotImplementedToast with
                                // this component.
                                imageView {
                                    setBackgroundResource(context.selectableBackgroundBorderlessResource)
                                    id = R.id.targetIcon
                                    setOnClickListener(NotImplementedToast(this@createView))
                                    visibility = View.GONE
                                    setImageResource(R.drawable.ic_target_24dp)
                                }.lparams {
                                    topToTop = ConstraintSet.PARENT_ID
                                    endToEnd = ConstraintSet.PARENT_ID
                                    bottomToTop = R.id.editTextStationTo
                                    marginEnd = dip(14.5f)
                                    marginStart = dip(14.5f)
                                }

                                view {
                                    id = R.id.chooseStationDivider
                                    backgroundColorResource = R.color.lightGrey
                                }.lparams(0, dip(1)) {
                                    topToTop = ConstraintSet.PARENT_ID
                                    bottomToBottom = ConstraintSet.PARENT_ID
                                    startToStart = ConstraintSet.PARENT_ID
                                }

                                // Shows the chosen station from TrainStationSelector. The second
                                // binder, given the component, handles the tap with the current
                                // trip data.
                                editText {
                                    id = R.id.editTextStationFrom
                                    hintResource = R.string.trip_detail_connection_choose_station_hint
                                    textSize = 13.5f
                                    background = null
                                    inputType = 16385
                                    // Not focusable in touch mode, so a tap goes to the click
                                    // handler instead of opening the keyboard.
                                    isFocusableInTouchMode = false
                                    observe(
                                        TrainStationSelector,
                                        TrainStationTextBinder(this)
                                    )
                                    // A tap opens the station search for this trip.
                                    observe(
                                        ApiTripDataSelector,
                                        TrainConnectionFromClickBinder(this, this@TripDetailItemUI)
                                    )
                                }.lparams(matchConstraint, matchConstraint) {
                                    topToTop = ConstraintSet.PARENT_ID
                                    bottomToTop = R.id.editTextStationTo
                                    startToStart = ConstraintSet.PARENT_ID
                                    endToStart = R.id.targetIcon
                                    marginStart = dip(10)
                                    marginEnd = dip(10)
                                }

                                // Disabled for input. TrainConnectionTextSetter fills it from the
                                // trip data, so it shows the trip's station as a fixed value.
                                editText {
                                    id = R.id.editTextStationTo
                                    hintResource = R.string.trip_detail_connection_choose_station_hint
                                    textSize = 13.5f
                                    background = null
                                    inputType = 16385
                                    isEnabled = false
                                    observe(
                                        ApiTripDataSelector,
                                        TrainConnectionTextSetter(this)
                                    )
                                }.lparams(0, 0) {
                                    topToBottom = R.id.editTextStationFrom
                                    bottomToBottom = ConstraintSet.PARENT_ID
                                    startToStart = ConstraintSet.PARENT_ID
                                    endToEnd = ConstraintSet.PARENT_ID
                                    marginStart = dip(10)
                                    marginEnd = dip(10)
                                }
                            }.lparams(matchParent, matchParent)
                        }.lparams(matchParent, dip(100))

                        linearLayout {
                            val padding = dip(1)
                            setPadding(padding, padding, padding, padding)
                            backgroundResource = R.drawable.bg_detail_connection_from_to

                            textView {
                                gravity = Gravity.CENTER
                                textSize = 13.5f
                                textColorResource = R.color.textview_subtitle_default
                                includeFontPadding = false
                                setText(R.string.trip_detail_connection_departure)
                            }.lparams(dip(70), matchParent)

                            // Departure time field that works as a button: not focusable by touch,
                            // and a tap sends TrainConnectionDateClick. Its text comes from
                            // trainConnectionDateTime in state.
                            editText {
                                hintResource = R.string.trip_detail_connection_now_hint
                                textSize = 13.5f
                                background = null
                                gravity = Gravity.CENTER_VERTICAL
                                // Set after background = null, so this drawable is the one the
                                // field ends up with.
                                backgroundResource = R.drawable.bg_detail_connection_choose_station
                                leftPadding = dip(10)
                                inputType = 16385
                                isFocusableInTouchMode = false
                                setOnClickListener { sendEvent(Event.TrainConnectionDateClick) }
                                observe(
                                    { it.trainConnectionDateTime },
                                    TrainConnectionDateTimeSetter(this)
                                )
                            }.lparams(matchParent, matchParent)
                        }.lparams(matchParent, dip(48.5f)) {
                            topMargin = dip(13.5f)
                        }

                        // The button only sends OpenTrainConnection. The station and time it
                        // searches with come from state, not from these fields.
                        ankoView({ AppButton(it, R.string.trip_detail_connection_find) }, 0) {
                            elevation = cardElevation.toFloat()
                            backgroundTintList = R.color.detail_find_btn_bg
                            setOnClickListener { sendEvent(Event.OpenTrainConnection) }
                        }.lparams(matchParent, wrapContent) {
                            topMargin = dip(10)
                            bottomMargin = dip(20)
                        }
                    }.lparams(width = matchParent) {
                        margin = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                    }

                    // A note shown when HasNotSameStartStop is true, that is, when the trip's
                    // start and end stops are different. Only the vertical margins are zeroed.
                    textView {
                        textAppearance = R.style.TextAppearance_Subtitle1
                        gravity = Gravity.CENTER
                        isVisibleBy = HasNotSameStartStop
                        setText(R.string.trip_detail_start_end_different)
                    }.lparams(matchParent, wrapContent) {
                        margin = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                        verticalMargin = 0
                    }

                    // elevation chart
                    ankoView({ LineChart(it) }, 0) {
                        // The elevation chart starts hidden and has every touch, drag, zoom and
                        // pinch gesture turned off, so it is only a picture. ElevationChartBinder
                        // receives it, along with this component and the trip data.
                        visibility = View.GONE
                        // The chart draws value labels only while its entry count is below this
                        // maximum, so 0 means no values are printed on the line.
                        setMaxVisibleValueCount(0)
                        xAxis.setDrawGridLines(true)
                        description = Description().apply { text = "" }
                        setTouchEnabled(false)
                        setScaleEnabled(false)
                        setPinchZoom(false)
                        axisLeft.setDrawGridLines(true)
                        setDragEnabled(false)
                        setDoubleTapToZoomEnabled(false)
                        setPinchZoom(false)
                        axisRight.isEnabled = false
                        axisLeft.setLabelCount(4)
                        xAxis.position = XAxis.XAxisPosition.BOTTOM
                        legend.isEnabled = false
                        // One formatter for both axes, cutting values down to whole numbers: 245.8
                        // is shown as "245", and -0.5 as "0".
                        val axisFormatter = object : ValueFormatter() {
                            override fun getFormattedValue(value: Float): String = value.toInt().toString()
                        }
                        xAxis.valueFormatter = axisFormatter
                        axisLeft.valueFormatter = axisFormatter
                        observe(
                            ApiTripDataSelector,
                            ElevationChartBinder(this, this@createView)
                        )
                    }.lparams(matchParent, dip(150)) {
                        bottomMargin = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                        horizontalMargin = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                    }

                    // author
                    constraintLayout {
                        // The author row shows only once the trip has loaded. It shows the author
                        // picture with the name to its right.
                        horizontalPadding = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                        verticalPadding = dip(16)
                        backgroundResource = android.R.color.white
                        isVisibleBy = { it.hasTripLoaded }

                        imageView {
                            id = R.id.image
                            // Glide loads whatever authorPicture returns into this image view and
                            // ties the request to the view's lifecycle.
                            observe(
                                { it.apiTripData?.authorPicture(ctx) },
                                { Glide.with(this).load(it).into(this) }
                            )
                        }.lparams(dip(50), dip(50)) {
                            startToStart = ConstraintSet.PARENT_ID
                            topToTop = ConstraintSet.PARENT_ID
                            topMargin = dip(16)
                        }

                        textView {
                            id = R.id.textTitle
                            textAppearance = R.style.TextAppearance_Subtitle1
                            textBy = { it.apiTripData?.authorName.orEmpty() }
                            isVisibleBy = { it.hasTripLoaded }
                        }.lparams(matchConstraint, wrapContent) {
                            topToTop = R.id.image
                            startToEnd = R.id.image
                            marginStart = dip(16)
                            endToEnd = ConstraintSet.PARENT_ID
                        }
                    }.lparams(matchParent, wrapContent)

                    // comments
                    verticalLayout {
                        // One limit shared by the list binder and the "show more" link, so the
                        // link shows exactly when there are more comments than the list displays.
                        val maxComments = 3

                        horizontalPadding = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                        backgroundResource = android.R.color.white

                        linearLayout {
                            backgroundDrawable = DrawableHelper.getColoredBackground(
                                ContextCompat.getColor(ctx, R.color.bgGrey_ebebeb),
                                radiusInPx = cardRadius.toFloat()
                            )
                            setPadding(dip(15), dip(19), dip(15), dip(19))

                            imageView {
                                setImageResource(R.drawable.ic_comment_24dp)
                            }
                            textView {
                                textAppearance = R.style.TextAppearance_Body3
                                includeFontPadding = false
                                observe(
                                    CommentsTripDataSelector,
                                    CommentsHintBinder(this)
                                )
                            }.lparams(wrapContent, wrapContent) {
                                marginStart = dip(15)
                            }
                        }.lparams {
                            topMargin = sectionTopMargin
                        }

                        // The comments list sits inside the page's scroll view, so nested
                        // scrolling is off and the list scrolls with the page instead of on its
                        // own.
                        recyclerView {
                            layoutManager = LinearLayoutManager(ctx)
                            val commentsAdapter = CommentsAdapter(eventProcessor)
                            observe(
                                CommentListTripDataSelector,
                                CommentListBinder(commentsAdapter, maxComments)
                            )
                            adapter = commentsAdapter
                            isNestedScrollingEnabled = false
                            // The separator is added only if the drawable resolves. Without it,
                            // the comments show with no dividers.
                            ContextCompat.getDrawable(ctx, R.drawable.divider_comments)?.let {
                                addItemDecoration(VerticalItemSeparator(it))
                            }
                        }.lparams(matchParent, wrapContent) {
                            topMargin = dip(14)
                        }

                        textView {
                            textResource = R.string.trip_detail_show_more_comments
                            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                            val padding = dip(12)
                            setPadding(padding, padding, padding, padding)
                            textSize = 12.0f
                            textColorResource = R.color.textview_headline
                            letterSpacing = 0.03f
                            gravity = Gravity.CENTER
                            backgroundResource = ctx.selectableBackgroundResource
                            // Shown when CommentCountAboveLimit decides there are more than three
                            // comments. A tap sends ToComments to open the full list.
                            isVisibleBy = CommentCountAboveLimit(maxComments)
                            setOnClickListener { sendEvent(Event.ToComments) }
                        }.lparams(matchParent, wrapContent) {
                            bottomMargin = dip(8)
                        }
                    }.lparams(matchParent, wrapContent)

                }

            }.lparams(matchParent, wrapContent)

        }

        // Returns the CoordinatorLayout root. The error, loading and content layers are its
        // children.
        return appBarLayout
    }

}
