/*
 * Builds and binds a home-screen card for one known trip: a header chosen by the item's trip type,
 * a rounded thumbnail, the trip name and a continue label with an arrow. Views are created once in
 * createView, and each withItem block refreshes its own view from the bound KnownHomeTripItem. The
 * block on the inner column puts a click listener on mainLayout, the outer padded column, which
 * sends HomeUI.Event.TripClick with the trip id through the event processor. mainLayout is set
 * only after that column is fully built, so item blocks that touch it must run after view
 * creation.
 */
package cz.cd.volnocas.ui.viewholder.home.trip

import android.graphics.Typeface
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

import cz.cd.volnocas.R
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.component.ViewHolderComponent
import cz.cd.volnocas.common.extension.view.selectableBackgroundResource
import cz.cd.volnocas.domain.view.TextViewWithRightIcon
import cz.cd.volnocas.domain.view.helper.DrawableHelper
import cz.cd.volnocas.ui.fragment.home.HomeUI

import kotlin.math.roundToInt

import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.imageView
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.singleLine
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.topPadding
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.verticalPadding
import org.jetbrains.anko.wrapContent

class KnownTripHomeUI(uiEventProcessor: EventProcessor) :
    ViewHolderComponent<KnownHomeTripItem>(uiEventProcessor) {

    /**
     * Outer clickable column, assigned at the end of createView and read by the bind block that
     * sets the click listener; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mainLayout: ViewGroup

    override fun ViewScope.createView(): View =
        frameLayout {
            layoutParams = ViewGroup.LayoutParams(matchParent, wrapContent)

            // The corner radius is dip(2.4f), which Anko turns into whole pixels before the float
            // conversion, e.g. 4f at density 2.
            background = DrawableHelper.getCommonBlueBackgroundWithGradient(
                ctx,
                dip(2.4f).toFloat()
            )

            verticalLayout {
                // Touch feedback is drawn on this column, the view that receives the click
                // listener, over the frame's gradient.
                backgroundResource = ctx.selectableBackgroundResource
                horizontalPadding = dip(30)
                verticalPadding = dip(21)

                textView {
                    textSize = 15f
                    textColorResource = R.color.textColor_button
                    typeface = Typeface.DEFAULT_BOLD

                    // The multi-line flag together with singleLine false lets a long header wrap
                    // instead of being cut to one line.
                    inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                    singleLine = false

                    withItem {
                        // With no trip data the header keeps whatever text it already had.
                        it.tripData ?: return@withItem

                        // A null tripType falls to the else branch and also leaves the text
                        // unchanged.
                        when (it.tripType) {
                            KnownHomeTripItem.TripType.Paused -> {
                                setText(R.string.home_last_active_trip)
                            }
                            KnownHomeTripItem.TripType.LastDownloaded -> {
                                setText(R.string.home_last_downloaded_trip)
                            }
                            else -> Unit
                        }
                    }
                }.lparams(matchParent, wrapContent)

                linearLayout {
                    topPadding = dip(21)

                    imageView {
                        // Same pixel radius as the card background, e.g. 4f at density 2, later
                        // rounded to 4 for RoundedCorners.
                        val imgRounding = dip(2.4f).toFloat()

                        withItem {
                            val imageUrl = it.tripData?.mainImageThumbnail(ctx)

                            // Without a thumbnail any previously loaded image is cleared
                            imageUrl?.let { url ->
                                Glide.with(ctx)
                                    .load(url)
                                    .placeholder(R.drawable.ic_placeholder_station)
                                    .error(R.drawable.ic_placeholder_station)
                                    .transform(CenterCrop(), RoundedCorners(imgRounding.roundToInt()))
                                    .into(this)
                            } ?: Glide.with(ctx).clear(this)
                        }
                    }.lparams(dip(81), dip(81)) {
                        // Keeps a 16dp gap between the 81dp square thumbnail and the text column.
                        marginEnd = dip(16)
                        gravity = Gravity.CENTER_VERTICAL
                    }

                    verticalLayout {
                        textView {
                            textSize = 15f
                            typeface = Typeface.DEFAULT_BOLD
                            textColorResource = R.color.textColor_button

                            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                            singleLine = false

                            withItem {
                                // Without trip data the title is cleared.
                                text = it.tripData?.trip?.name.orEmpty()
                            }
                        }.lparams(wrapContent,  wrapContent) {
                            topMargin = dip(5)
                        }

                        // Continue label with a right arrow, both in the button text colour; theme
                        // 0 applies no extra theme to it.
                        ankoView({
                            TextViewWithRightIcon(
                                it,
                                R.string.home_last_trip_continue,
                                R.color.textColor_button,
                                R.drawable.ic_arrow_right,
                                R.color.textColor_button
                            )
                        }, theme = 0) {
                            // Matches the 15f size used by the header and the trip name.
                            tvTitle.textSize = 15f
                        }.lparams(wrapContent, wrapContent) {
                            topMargin = dip(18)
                        }
                    }.apply {
                        // Although registered on the inner column, this block acts on mainLayout,
                        // so the whole padded card area becomes the click target.
                        withItem {
                            // Without trip data any listener from an earlier bind is removed.
                            val tripData = it.tripData ?: run {
                                mainLayout.setOnClickListener(null)
                                return@withItem
                            }

                            // The listener captures only this id; each later bind replaces the
                            // listener, so a click always reports the most recently bound trip.
                            val tripId = tripData.trip.tripId

                            mainLayout.setOnClickListener {
                                sendEvent(HomeUI.Event.TripClick(tripId))
                            }
                        }
                    }.lparams(matchParent, wrapContent)
                }.lparams(matchParent, wrapContent)
            }.apply {
                // Stores the outer column only now, after all its children, including the bind
                // block that uses it, have been created.
                mainLayout = this
            }.lparams(matchParent, wrapContent)
        }
}
