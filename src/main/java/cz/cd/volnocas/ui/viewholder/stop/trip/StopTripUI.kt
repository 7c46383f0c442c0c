/*
 * Builds the card for one stop of a trip and fills it from each bound StopTripItem. The header
 * shows a thumbnail, the stop's order number and name, its distance and an optional question
 * badge. Below it sits a collapsed block with a long description WebView, contact, opening-hours
 * table, entry fee and a last-updated line. A card-level bind block tracks which point the card
 * last showed, so it collapses only when a different stop is bound, and it wires the tap that
 * expands or collapses the block and then calls the item's onChangeCallback. The lateinit views it
 * uses are assigned while the layout is built, so they exist before any bind runs.
 */
package cz.cd.volnocas.ui.viewholder.stop.trip

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable.Orientation.LEFT_RIGHT
import android.text.TextUtils
import android.text.util.Linkify
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import cz.cd.volnocas.R
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.component.ViewHolderComponent
import cz.cd.volnocas.common.extension.anko._WebView
import cz.cd.volnocas.common.extension.anko.materialCardView
import cz.cd.volnocas.common.extension.anko.webView
import cz.cd.volnocas.common.util.DistanceFormatter
import cz.cd.volnocas.domain.extension.displayDate
import cz.cd.volnocas.domain.extension.displayDays
import cz.cd.volnocas.domain.extension.displayHours
import cz.cd.volnocas.domain.extension.displayMonths
import cz.cd.volnocas.domain.extension.displayTime
import cz.cd.volnocas.domain.network.entity.ApiPoint
import cz.cd.volnocas.domain.network.entity.TripType
import cz.cd.volnocas.domain.view.helper.DrawableHelper
import java.text.DateFormat
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.constraint.layout.matchConstraint
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.tableLayout
import org.jetbrains.anko.tableRow
import org.jetbrains.anko.textAppearance
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.view
import org.jetbrains.anko.windowManager
import org.jetbrains.anko.wrapContent

/**
 * Silences the lint check raised by the plain ctx.getDrawable call used for the question badge
 * background.
 */
@SuppressLint("UseCompatLoadingForDrawables")
class StopTripUI(uiEventProcessor: EventProcessor) : ViewHolderComponent<StopTripItem>(uiEventProcessor) {

    /**
     * Creates the view tree once; every withItem block inside it re-applies item data to its own
     * view, so all per-item text and visibility is set there rather than here.
     */
    override fun ViewScope.createView(): View =
        constraintLayout {
            materialCardView {
                // Elevation, margin and padding are read as pixels so they can be combined with
                // the display width below.
                val cardElevation = resources.getDimensionPixelSize(R.dimen.detail_item_elevation).toFloat()
                val margin = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
                val padding = dip(10)
                // Fixed pixel width for the WebView: device width minus one screen margin, the
                // card elevation and four paddings. Example: 1080 px wide, margin 48, elevation 8,
                // padding 30 (10 dp at 3x density) gives 1080 - 48 - 8 - 120 = 904 px.
                val detailWidth = (getDeviceWidth(ctx) - margin - cardElevation - 4 * padding).toInt()

                this.cardElevation = cardElevation
                // Compat padding reserves room for the shadow inside the card's bounds, and
                // turning off corner-overlap prevention keeps the content from being inset
                // further.
                useCompatPadding = true
                preventCornerOverlap = false
                radius = resources.getDimensionPixelSize(R.dimen.detail_item_corner_radius).toFloat()
                layoutParams = ViewGroup.LayoutParams(matchParent, wrapContent)

                // These three views are assigned through the .also calls after they are built and
                // are read by the card-level bind block and its click listener.
                lateinit var additionalInfo: LinearLayout
                lateinit var motivationWebView: _WebView
                lateinit var moreInfoIcon: ImageView
                // Id of the point this card last showed. It starts as null, so a first item whose
                // point or point id is null does not trigger the reset; the block and WebView are
                // already GONE from creation in that case.
                var boundPointId: Int? = null

                constraintLayout {
                    setPadding(padding, padding, padding, padding)

                    imageView {
                        id = R.id.image
                        scaleType = ImageView.ScaleType.CENTER
                        // Placeholder and error use the same station image, so a failed or missing
                        // thumbnail looks like the loading state. CenterCrop runs before
                        // RoundedCorners, so the corners are cut on the already cropped 77.5 dp
                        // square.
                        withItem { item ->
                            Glide.with(ctx)
                                .load(item.point?.imageThumbnail(ctx))
                                .placeholder(R.drawable.ic_placeholder_station)
                                .error(R.drawable.ic_placeholder_station)
                                .transform(CenterCrop(), RoundedCorners(dip(2.4f)))
                                .into(this)
                        }
                    }.lparams(dip(77.5f), dip(77.5f)) {
                        topToTop = PARENT_ID
                        startToStart = PARENT_ID
                    }
                    textView {
                        id = R.id.textStopTitle
                        textAppearance = R.style.TextAppearance_H2
                        // Bold on the default font until the first bind replaces the font with the
                        // trip-type one.
                        setTypeface(typeface, Typeface.BOLD)
                        textSize = 15.3f
                        withItem { item ->
                            item.point?.let {
                                // Shows the stop's position followed by a dot, e.g. order 3
                                // becomes "3.".
                                text = "${it.order}."
                            }
                            setTypeface(item.getProperTypeface(ctx), Typeface.BOLD)
                        }
                    }.lparams(matchConstraint, wrapContent) {
                        topToTop = PARENT_ID
                        topMargin = dip(6)
                        startToEnd = R.id.image
                        marginStart = dip(13)
                    }
                    textView {
                        id = R.id.textStopName
                        textAppearance = R.style.TextAppearance_H2
                        maxLines = 2
                        ellipsize = TextUtils.TruncateAt.END
                        textSize = 15.3f
                        withItem { item ->
                            text = item.point?.name
                            setTypeface(item.getProperTypeface(ctx), Typeface.BOLD)
                            // Stops of a SECRET trip show their name in capitals, together with
                            // the handwritten font from getProperTypeface.
                            if (item.tripType == TripType.SECRET.value) {
                                isAllCaps = true
                            }
                        }
                    }.lparams(matchConstraint, wrapContent) {
                        // The name shares the title's top line and starts right after the order
                        // number, stretching to the card's end so long names wrap onto at most two
                        // lines.
                        topToTop = R.id.textStopTitle
                        startToEnd = R.id.textStopTitle
                        marginStart = dip(4)
                        endToEnd = PARENT_ID
                        marginEnd = dip(13)
                    }
                    textView {
                        id = R.id.textDistance
                        textColorResource = R.color.greenCommon
                        textSize = 15.3f
                        withItem { item ->
                            item.point?.distance?.let { distance ->
                                text = DistanceFormatter.format(distance)
                            }
                            setTypeface(item.getProperTypeface(ctx), Typeface.BOLD)
                        }
                    }.lparams(wrapContent, wrapContent) {
                        // The distance sits under the name and lines up with the order number's
                        // start, beside the thumbnail.
                        topToBottom = R.id.textStopName
                        startToEnd = R.id.image
                        marginStart = dip(13)
                        topMargin = dip(15)
                    }
                    textView {
                        id = R.id.textQuestionLabel
                        // INVISIBLE rather than GONE keeps the badge's space, so the dropdown
                        // arrow constrained below it stays at the same height whether or not the
                        // stop has questions.
                        visibility = View.INVISIBLE
                        textAppearance = R.style.TextAppearance_H6
                        setPadding(dip(12), dip(4), dip(12), dip(4))
                        backgroundDrawable = ctx.getDrawable(R.drawable.bg_with_question)
                        withItem { item ->
                            visibility = if (!item.point?.questionAnswers.isNullOrEmpty()) View.VISIBLE else View.INVISIBLE
                            typeface = item.getProperTypeface(ctx)
                        }
                        setText(R.string.trip_detail_with_question)
                    }.lparams(wrapContent, wrapContent) {
                        startToEnd = R.id.textDistance
                        topToTop = R.id.textDistance
                        bottomToBottom = R.id.textDistance
                        marginStart = dip(14.4f)
                    }
                    // Expandable block; it starts GONE and is toggled only by the card's click
                    // listener.
                    verticalLayout {
                        id = R.id.stopAdditionalDataLayout
                        val cornerRadius = resources.getDimensionPixelSize(R.dimen.detail_item_corner_radius)
                        val contactMargins = dip(14.5f)
                        visibility = View.GONE

                        // Loaded and shown only when the block is expanded and the point has a
                        // non-empty long motivation text.
                        motivationWebView = webView {
                            id = R.id.textLongDescription
                            visibility = View.GONE
                        }.lparams(detailWidth, wrapContent) {
                            topMargin = dip(10)
                        }

                        // Kept in a val so the contact text's bind block can hide or show this
                        // heading together with the contact itself.
                        val tvContactsTitle = textView {
                            textAppearance = R.style.TextAppearance_H3
                            setText(R.string.trip_detail_contact)
                        }.lparams(wrapContent, wrapContent) {
                            topMargin = contactMargins
                            bottomMargin = contactMargins
                        }

                        textView {
                            setPadding(dip(20), dip(20), dip(20), dip(20))
                            textColorResource = R.color.textView_body3
                            backgroundDrawable = DrawableHelper.getColoredBackgroundWithGradient(
                                LEFT_RIGHT,
                                intArrayOf(
                                    ContextCompat.getColor(context, R.color.detail_contacts_blue_gradient_start),
                                    ContextCompat.getColor(context, R.color.detail_contacts_blue_gradient_end),
                                ),
                                radiusInPx = cornerRadius.toFloat()
                            )
                            withItem { item ->
                                text = item.point?.contact
                                // Turns recognisable patterns such as URLs, email addresses and
                                // phone numbers in the contact text into tappable links.
                                Linkify.addLinks(this, Linkify.ALL)
                                // A null or empty contact hides both the text and its heading, so
                                // the block shows no empty contact box.
                                item.point?.contact.let { contact ->
                                    if (contact.isNullOrEmpty()) {
                                        visibility = View.GONE
                                        tvContactsTitle.visibility = View.GONE
                                    } else {
                                        visibility = View.VISIBLE
                                        tvContactsTitle.visibility = View.VISIBLE
                                    }
                                }
                            }
                        }.lparams(matchParent, wrapContent)

                        // The heading follows the same hasOpeningHours test as the table below, so
                        // both appear or disappear together.
                        textView {
                            textAppearance = R.style.TextAppearance_H3
                            withItem { item ->
                                visibility = if (item.point?.openingHours?.hasOpeningHours() == true) {
                                    View.VISIBLE
                                } else {
                                    View.GONE
                                }
                            }
                            setText(R.string.trip_detail_opening_hours)
                        }.lparams(wrapContent, wrapContent) {
                            topMargin = contactMargins
                            bottomMargin = contactMargins
                        }

                        tableLayout {
                            setPadding(padding, padding, padding, padding)
                            // Column 0 (month names and day ranges) takes the spare width.
                            setColumnStretchable(0, true)
                            backgroundDrawable = DrawableHelper.getColoredBackgroundWithGradient(
                                LEFT_RIGHT,
                                intArrayOf(
                                    ContextCompat.getColor(context, R.color.detail_contacts_blue_gradient_start),
                                    ContextCompat.getColor(context, R.color.detail_contacts_blue_gradient_end),
                                ),
                                radiusInPx = cornerRadius.toFloat()
                            )
                            // Rebuilds the rows on every bind for a non-null point, so a reused
                            // card shows only the current stop's hours.
                            withItem { item ->
                                item.point?.let { point ->
                                    visibility = if (point.openingHours?.hasOpeningHours() == true) {
                                        View.VISIBLE
                                    } else {
                                        View.GONE
                                    }
                                    val table = point.openingHours
                                    // Without clearing first, each bind would append its rows
                                    // after those of the previous item.
                                    removeAllViews()
                                    // Each monthly block adds a bold month header row, then one
                                    // row per entry: days, a 1 dp divider, then bold hours.
                                    // Example: two blocks with 3 and 1 entries give 2 + 4 = 6 rows
                                    // before any occasional ones.
                                    table?.monthly?.forEach { row ->
                                        tableRow {
                                            textView(row.displayMonths) {
                                                textAppearance = R.style.TextAppearance_Body3
                                                setTypeface(typeface, Typeface.BOLD)
                                            }.lparams(wrapContent, wrapContent)
                                        }
                                        row.openingHours.forEach { innerRow ->
                                            tableRow {
                                                textView(innerRow.displayDays) {
                                                    textAppearance = R.style.TextAppearance_Body3
                                                    setPadding(padding, padding, padding, padding)
                                                }.lparams(wrapContent, wrapContent)
                                                view {
                                                    backgroundColorResource = R.color.brown_grey
                                                }.lparams(dip(1), matchParent)
                                                textView(innerRow.displayHours) {
                                                    textAppearance = R.style.TextAppearance_Body3
                                                    setTypeface(typeface, Typeface.BOLD)
                                                    setPadding(padding, padding, padding, padding)
                                                }.lparams(matchParent, wrapContent) {
                                                    marginStart = dip(10)
                                                }
                                            }.lparams(matchParent, wrapContent)
                                        }
                                    }
                                    // The "occasional" heading row appears only when the
                                    // occasional list is non-null and has at least one entry.
                                    if (!table?.occasional.isNullOrEmpty()) {
                                        tableRow {
                                            textView {
                                                textResource = R.string.trip_detail_opening_hours_occasional
                                                textAppearance = R.style.TextAppearance_Body3
                                                setTypeface(typeface, Typeface.BOLD)
                                            }.lparams(wrapContent, wrapContent)
                                        }
                                    }
                                    // One row per occasional date, laid out like the monthly rows:
                                    // date, divider, bold time.
                                    table?.occasional?.forEach { innerRow ->
                                        tableRow {
                                            textView(innerRow.displayDate) {
                                                textAppearance = R.style.TextAppearance_Body3
                                                setPadding(padding, padding, padding, padding)
                                            }.lparams(wrapContent, wrapContent)
                                            view {
                                                backgroundColorResource = R.color.brown_grey
                                            }.lparams(dip(1), matchParent)
                                            textView(innerRow.displayTime) {
                                                textAppearance = R.style.TextAppearance_Body3
                                                setTypeface(typeface, Typeface.BOLD)
                                                setPadding(padding, padding, padding, padding)
                                            }.lparams(matchParent, wrapContent) {
                                                marginStart = dip(10)
                                            }
                                        }
                                    }
                                }
                            }
                        }.lparams(matchParent, wrapContent)

                        // Kept in a val so the fee's bind block can show or hide this heading with
                        // the fee text.
                        val tvFeeTitle = textView {
                            textAppearance = R.style.TextAppearance_H3
                            setText(R.string.trip_detail_fee)
                        }.lparams(wrapContent, wrapContent) {
                            topMargin = contactMargins
                            bottomMargin = contactMargins
                        }

                        textView {
                            setPadding(dip(20), dip(20), dip(20), dip(20))
                            textColorResource = R.color.textView_body3
                            backgroundDrawable = DrawableHelper.getColoredBackgroundWithGradient(
                                LEFT_RIGHT,
                                intArrayOf(
                                    ContextCompat.getColor(context, R.color.detail_contacts_blue_gradient_start),
                                    ContextCompat.getColor(context, R.color.detail_contacts_blue_gradient_end),
                                ),
                                radiusInPx = cornerRadius.toFloat()
                            )
                            withItem { item ->
                                text = item.point?.entryFee
                                // A null or empty entry fee hides both the fee box and its
                                // heading.
                                item.point?.entryFee.let { contact ->
                                    if (contact.isNullOrEmpty()) {
                                        visibility = View.GONE
                                        tvFeeTitle.visibility = View.GONE
                                    } else {
                                        visibility = View.VISIBLE
                                        tvFeeTitle.visibility = View.VISIBLE
                                    }
                                }
                            }
                        }.lparams(matchParent, wrapContent)

                        textView {
                            id = R.id.lastUpdated
                            textAppearance = R.style.TextAppearance_Body3
                            gravity = Gravity.CENTER
                            // The date is formatted with the default locale's date style. When
                            // lastUpdateOn is null the text is cleared.
                            withItem { item ->
                                text = item.lastUpdateOn?.let { lastUpdateOn ->
                                    resources.getString(R.string.trip_detail_last_updated_on, DateFormat.getDateInstance().format(lastUpdateOn))
                                }

                                // Hidden only when contact and fee are null or blank and there are
                                // no opening hours. The long description alone does not keep this
                                // line visible.
                                visibility = if (item.point?.contact.isNullOrBlank() &&
                                    item.point?.openingHours?.hasOpeningHours() != true &&
                                    item.point?.entryFee.isNullOrBlank()
                                ) {
                                    View.GONE
                                } else {
                                    View.VISIBLE
                                }
                            }
                        }.lparams(matchParent, dip(50)) {
                            topMargin = padding
                        }
                    }.lparams(matchConstraint, wrapContent) {
                        startToStart = PARENT_ID
                        topToBottom = R.id.textMoreInfo
                        endToEnd = PARENT_ID
                        topMargin = dip(10)
                        bottomMargin = dip(10)
                    }.also {
                        additionalInfo = it
                    }
                    imageView {
                        id = R.id.textMoreInfo
                        setImageResource(R.drawable.ic_dropdown_down_25dp)
                    }.lparams(dip(24), wrapContent) {
                        // The arrow sits at the card's end, just below the question badge row.
                        endToEnd = PARENT_ID
                        topToBottom = R.id.textQuestionLabel
                        topMargin = dip(0)
                        marginEnd = dip(10)
                    }.also {
                        moreInfoIcon = it
                    }
                }

                // Runs on every bind, so the card's click listener and the arrow's visibility
                // follow the current item's point. A card bound to another stop starts collapsed,
                // while a tap's rebind of the same stop keeps it open. When the item has no point,
                // the card does not react to taps.
                withItem { item ->
                    if (item.point?.id != boundPointId) {
                        boundPointId = item.point?.id
                        additionalInfo.visibility = View.GONE
                        motivationWebView.visibility = View.GONE
                        moreInfoIcon.imageResource = R.drawable.ic_dropdown_down_25dp
                    }
                    // The listener captures the bound item, so it is cleared on every bind.
                    // Otherwise a reused card would keep toggling with a listener from an earlier
                    // item.
                    setOnClickListener(null)
                    item.point?.let { point ->
                        val dataContains = isDataToExtendContained(point)

                        // The arrow is shown only when expanding would reveal something.
                        moreInfoIcon.visibility = if (dataContains) View.VISIBLE else View.GONE
                        if (dataContains) {
                            setOnClickListener {
                                // Flips the block between GONE and VISIBLE. The checks below read
                                // the new state.
                                additionalInfo.visibility =
                                    if (additionalInfo.visibility == View.VISIBLE) {
                                        View.GONE
                                    } else {
                                        View.VISIBLE
                                    }

                                // The long description is loaded on every expand and hidden on
                                // every collapse. An empty text leaves the WebView hidden.
                                if (additionalInfo.visibility == View.VISIBLE) {
                                    item.point?.motivationLong?.let { motivationLong ->
                                        if (motivationLong.isNotEmpty()) {
                                            motivationWebView.loadData(motivationLong)
                                            motivationWebView.visibility = View.VISIBLE
                                        }
                                    }
                                } else {
                                    motivationWebView.visibility = View.GONE
                                }

                                // The up arrow marks an open block and the down arrow a closed
                                // one.
                                moreInfoIcon.imageResource =
                                    if (additionalInfo.visibility == View.VISIBLE) {
                                        R.drawable.ic_dropdown_up_25dp
                                    } else {
                                        R.drawable.ic_dropdown_down_25dp
                                    }

                                // Called after every toggle, once the visibility and the arrow are
                                // updated. If it leads to a rebind of the same point, the id check
                                // above leaves the expanded state as it is.
                                item.onChangeCallback.invoke()
                            }
                        }
                    }
                }
            }
        }.apply {
            layoutParams = ViewGroup.LayoutParams(matchParent, wrapContent)
        }

    /**
     * SECRET trips use the bundled patrick font. Every other trip type uses the family named by
     * the roboto_regular string. Being a member extension, it can only be called inside this
     * class.
     */
    fun StopTripItem.getProperTypeface(context: Context) =
        if (tripType != TripType.SECRET.value) {
            Typeface.create(context.getString(R.string.roboto_regular), Typeface.NORMAL)
        } else {
            ResourcesCompat.getFont(context, R.font.patrick_regular)
        }

    /**
     * Fills a DisplayMetrics from the default display and returns its width in pixels. It is read
     * once, when the view is built.
     */
    private fun getDeviceWidth(ctx: Context): Int {
        val displayMetrics = DisplayMetrics()
        ctx.windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.widthPixels
    }

    /**
     * Decides whether the card can expand: true when any of long motivation, contact or entry fee
     * is non-empty, or opening hours report hasOpeningHours. Example: a point with only opening
     * hours returns true, so the arrow and tap are enabled.
     */
    private fun isDataToExtendContained(point: ApiPoint): Boolean {
        val hasMotivationLong = point.motivationLong?.isNotEmpty() == true
        val contact = point.contact?.isNotEmpty() == true
        val openingHours = point.openingHours?.hasOpeningHours() == true
        val entryFee = point.entryFee?.isNotEmpty() == true

        return hasMotivationLong || contact || openingHours || entryFee
    }
}
