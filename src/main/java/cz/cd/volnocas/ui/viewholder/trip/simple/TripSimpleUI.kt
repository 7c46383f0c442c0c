/*
 * Builds one row of a trip list as an Anko view tree inside a ViewHolderComponent, for a
 * TripSimpleItem. The root FrameLayout stacks two cards: the main trip card, and a small "playful"
 * badge card that sits on top of it at the top-end corner. The withItem blocks read the item and
 * set text, images, visibility and the click handler from its template. A tap on the main card
 * sends an ItemTapped event carrying the template to the event processor passed to the
 * constructor.
 */
package cz.cd.volnocas.ui.viewholder.trip.simple

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import cz.cd.volnocas.R
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.component.ViewHolderComponent
import cz.cd.volnocas.common.extension.anko.appCompatTextView
import cz.cd.volnocas.common.extension.anko.materialCardView
import cz.cd.volnocas.common.extension.common.getTranslatedArrayItem
import cz.cd.volnocas.common.extension.view.onSingleClick
import cz.cd.volnocas.common.util.DateTimeFormatter
import cz.cd.volnocas.common.util.RateFormatter
import cz.cd.volnocas.common.util.TimeFormatter
import cz.cd.volnocas.domain.extension.model.displayDistance
import cz.cd.volnocas.domain.extension.model.getDistanceIcon
import cz.cd.volnocas.domain.manager.TripTagIconManager
import cz.cd.volnocas.domain.model.entity.TripSimple
import cz.cd.volnocas.domain.view.DifficultyView
import kotlin.math.roundToInt
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.leftOf
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.textAppearance
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.verticalMargin
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.constraint.layout.constraintLayout

/**
 * Row component; each item field it reads (template, hasBlueStripe, showDate, labelContainer) may
 * change what is shown, and every template field is reached through a null check.
 */
class TripSimpleUI(
    uiEventProcessor: EventProcessor
) : ViewHolderComponent<TripSimpleItem>(uiEventProcessor) {

    /**
     * The only event this component sends.
     */
    sealed class Event {
        /**
         * Carries the domain TripSimple rather than the wrapper item, so handlers get the trip
         * directly.
         */
        data class ItemTapped(val template: TripSimple) : Event()
    }

    /**
     * Children of a FrameLayout are drawn in the order they are added, so the playful badge added
     * last appears above the main card.
     */
    override fun ViewScope.createView() = frameLayout {
        // Both branches set a background, so the value from a previously bound item is always
        // replaced.
        withItem { item -> backgroundResource = if (item.hasBlueStripe) R.drawable.bg_scrollable_content_blue else android.R.color.transparent }
        materialCardView {
            // useCompatPadding gives the card room for its shadow, and preventCornerOverlap =
            // false stops the content being inset for the rounded corners.
            cardElevation = dip(2).toFloat()
            useCompatPadding = true
            preventCornerOverlap = false
            // The same pixel radius is reused for the thumbnail's RoundedCorners, so the image
            // corners match the card. For example, at density 3 it is 2.4 × 3 = 7.2, which gives 7
            // px.
            val cornerRadius = dip(2.4f).toFloat()
            radius = cornerRadius
            // Layers the trip content under the "completed" overlay declared further down.
            frameLayout {
                verticalLayout {
                    val padding = dip(10)
                    setPadding(padding, padding, padding, padding)
                    linearLayout {
                        imageView {
                            // An image loads only when the template exists and has a thumbnail
                            // URI. Placeholder and error both use the station drawable.
                            withItem { item ->
                                item.template?.let { template ->
                                    template.mainImageThumbnail(ctx)?.let { uri ->
                                        Glide.with(ctx)
                                            .load(uri)
                                            .placeholder(R.drawable.ic_placeholder_station)
                                            .error(R.drawable.ic_placeholder_station)
                                            .transform(CenterCrop(), RoundedCorners(cornerRadius.roundToInt()))
                                            .into(this)
                                    }
                                } ?: run {
                                    // Runs only when the template is null. Clearing cancels any
                                    // pending load and removes the image, so a reused view does
                                    // not keep showing the last trip's thumbnail.
                                    Glide.with(ctx).clear(this)
                                }
                            }
                        }.lparams(dip(77), dip(77))
                        // Text column to the right of the 77dp thumbnail; the left padding
                        // separates it from the image.
                        verticalLayout {
                            leftPadding = dip(9)
                            rightPadding = dip(4)

                            textView {
                                textAppearance = R.style.TextAppearance_H2
                                // Shows null text when there is no template.
                                withItem { item -> text = item.template?.name }
                            }

                            textView {
                                textSize = 11.5f
                                textColorResource = R.color.brown_grey
                                // The subtitle line, which is either the location alone or the
                                // location followed by the date range.
                                withItem { item ->
                                    text = if (item.showDate) {
                                        // A range is formatted only when both startDate and
                                        // endDate are set; if either is missing, dateRangeText is
                                        // null.
                                        val dateRangeText = item.template?.let { template ->
                                            template.startDate?.let { start ->
                                                template.endDate?.let { end ->
                                                    DateTimeFormatter.eventRangeFormat(start, end, false)
                                                }
                                            }
                                        }
                                        "${item.template?.location} · $dateRangeText"
                                    } else {
                                        // Without showDate, only the location is shown; it is null
                                        // when the template is missing.
                                        item.template?.location
                                    }
                                }
                            }

                            // Rating bar pinned to the right, with tag icons filling the space to
                            // its left.
                            relativeLayout {
                                frameLayout {
                                    // The id is needed so the tag row's leftOf rule can refer to
                                    // this container.
                                    id = R.id.ratingBar
                                    (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                                        .inflate(R.layout.include_rating_bar, null).also { ratingBar ->
                                            (ratingBar as AppCompatRatingBar).apply {
                                                numStars = 5
                                                // Indicator mode displays the rating but does not
                                                // accept user input.
                                                setIsIndicator(true)
                                            }
                                            // The stored rating is converted to a star value, and
                                            // the bar falls back to 0 stars without a template.
                                            withItem { item ->
                                                ratingBar.rating = item.template?.let { template ->
                                                    RateFormatter.convertRatingToStars(template.userRating)
                                                } ?: 0f
                                            }
                                            // The view was inflated with a null parent, so it must
                                            // be attached here by hand.
                                            addView(ratingBar)
                                        }
                                }.lparams(wrapContent, wrapContent) { addRule(RelativeLayout.ALIGN_PARENT_RIGHT) }

                                linearLayout {
                                    // Removing the old icons first keeps them from piling up each
                                    // time the block runs.
                                    withItem { item ->
                                        removeAllViews()
                                        // Icons appear only when both labelContainer and template
                                        // are present, in the order TripTagIconManager returns
                                        // them.
                                        item.labelContainer?.let { list ->
                                            item.template?.let { trip ->
                                                TripTagIconManager.fromSimpleTrip(list, trip).forEach { imageId ->
                                                    imageView {
                                                        setImageResource(imageId)
                                                    }.lparams(dip(14), dip(14)) {
                                                        // Each icon is 14dp square with an 8dp gap after it.
                                                        marginEnd = dip(8)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }.lparams(matchParent, wrapContent) { leftOf(R.id.ratingBar) }
                            }.lparams(matchParent, wrapContent) { topMargin = dip(10); gravity = Gravity.CENTER_VERTICAL }
                        }.lparams(matchParent, wrapContent) { gravity = Gravity.CENTER }
                    }.lparams(matchParent, wrapContent) { bottomMargin = dip(14) }
                    // DifficultyView is built with empty texts, and each field is filled per item
                    // by finding child views through the LayoutType ids; the safe call skips any
                    // child that is not found.
                    DifficultyView("", "", "", "").createView(AnkoContext.create(context)).also { difficultyView ->
                        withItem { item ->
                            difficultyView.findViewById<TextView>(DifficultyView.LayoutType.DIFFICULTY.textViewId)?.text = item.template?.let { template ->
                                difficultyView.resources.getTranslatedArrayItem(R.array.difficulties, template.difficulty)
                            }

                            // Expected duration formatted as a short duration string.
                            difficultyView.findViewById<TextView>(DifficultyView.LayoutType.DURATION.textViewId)?.text = item.template?.let { template ->
                                TimeFormatter.formatToShortDuration(template.expectedDuration)
                            }
                            // getDistanceIcon is called even when the template is null, with an
                            // empty list standing in for a null labelContainer.
                            difficultyView.findViewById<ImageView>(DifficultyView.LayoutType.DISTANCE.iconViewId)?.imageResource = item.template.getDistanceIcon(item.labelContainer ?: emptyList())
                            difficultyView.findViewById<TextView>(DifficultyView.LayoutType.DISTANCE.textViewId)?.text = item.template?.displayDistance(ctx)

                            // The reward is shown as the raw number text.
                            difficultyView.findViewById<TextView>(DifficultyView.LayoutType.REWARD.textViewId)?.text = item.template?.let { template ->
                                template.totalReward.toString()

                            }
                        }
                        addView(difficultyView)
                    }
                }.lparams(matchParent, wrapContent)

                // A translucent white overlay covering the whole card, with its label at the top
                // end. A null template or isDone counts as not done, which hides it.
                constraintLayout {
                    val padding = dip(10)
                    setPadding(padding, padding, padding, padding)
                    backgroundColorResource = R.color.transparentWhite
                    withItem { item -> visibility = if (item.template?.isDone == true) View.VISIBLE else View.GONE }
                    appCompatTextView {
                        textAppearance = R.style.TextAppearance_AppCompat
                        setText(R.string.trip_list_completed_tag)
                    }.lparams(wrapContent, wrapContent) {
                        endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                        topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                        // Places the completed label 25dp below the overlay's top padding, at its
                        // end edge.
                        topMargin = dip(25)
                    }
                }.lparams(matchParent, matchParent)
            }.lparams(matchParent, matchParent)
            // The listener is attached only for items with a template and sends that template to
            // the event processor.
            withItem { item -> item.template?.let { template -> onSingleClick { sendEvent(Event.ItemTapped(template)) } } }
        }.lparams(matchParent, wrapContent) { horizontalMargin = resources.getDimensionPixelSize(R.dimen.default_screen_margin); topMargin = dip(8) }
        // Badge card placed at the top end of the root with a 15dp end margin, overlapping the
        // main card's top edge.
        materialCardView {
            setCardElevation(dip(4).toFloat())
            useCompatPadding = true
            preventCornerOverlap = false
            radius = dip(4).toFloat()
            setCardBackgroundColor(ContextCompat.getColor(ctx, R.color.bgBlueCommonLight))
            // Shown only when isPlayful is exactly true, so a null template hides it.
            withItem { item -> visibility = if (item?.template?.isPlayful == true) View.VISIBLE else View.GONE }
            textView {
                textAppearance = R.style.TextAppearance_Subtitle1
                // The badge text is shown in capitals, in white on the light blue card background.
                setAllCaps(true)
                textColorResource = R.color.white
                setText(R.string.trip_list_playful_tag)
            }.lparams(wrapContent, wrapContent) { verticalMargin = dip(2); horizontalMargin = dip(10) }
        }.lparams { gravity = Gravity.TOP or Gravity.END; marginEnd = dip(15) }
    }
}
