/*
 * Builds and binds the row shown for one stop of a trip journey list, filling it from a
 * StopJourneyItem through withItem blocks. The row is a flat card around a constraint layout: a
 * thumbnail on the left, the stop name and distance stacked in the middle, and a place icon on the
 * right. The name colour and the icon's visibility both come from comparing the stop's order with
 * the order of nextStop. Tapping the card sends an OnItemClick event carrying the stop's data.
 */
package cz.cd.volnocas.ui.viewholder.stop.journey

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

import cz.cd.volnocas.R
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.component.ViewHolderComponent
import cz.cd.volnocas.common.extension.anko.materialCardView
import cz.cd.volnocas.common.util.DistanceFormatter
import cz.cd.volnocas.domain.extension.applyPlaceholders
import cz.cd.volnocas.domain.storage.local.db.model.DbTripStopData

import org.jetbrains.anko.dip
import org.jetbrains.anko.imageView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.onClick
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.textAppearance
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.constraint.layout.matchConstraint

class StopJourneyUI(uiEventProcessor: EventProcessor) :
    ViewHolderComponent<StopJourneyItem>(uiEventProcessor) {

    override fun ViewHolderComponent<StopJourneyItem>.ViewScope.createView(): View = with(this) {
        // Zero elevation, zero radius and no compat padding make the card draw as a plain,
        // edge-to-edge row.
        materialCardView {
            cardElevation = 0f
            useCompatPadding = false
            preventCornerOverlap = false
            radius = 0f
            layoutParams = ViewGroup.LayoutParams(matchParent, wrapContent)
            // The listener is set inside withItem, so the event carries the stop of the item this
            // holder was given.
            withItem { stopItem ->
                onClick { sendEvent(Event.OnItemClick(stopItem.stop)) }
            }

            constraintLayout {
                setPadding(0, dip(10), 0, dip(10))

                imageView {
                    id = R.id.image
                    // CenterCrop is listed before RoundedCorners, so the corners are rounded on
                    // the already-cropped image.
                    withItem { stopItem ->
                        Glide.with(ctx).load(stopItem.stop.stop.image).transform(
                                CenterCrop(), RoundedCorners(dip(2.4f))
                            )
                            .applyPlaceholders()
                            .into(this)
                    }
                }.lparams(dip(77.5f), dip(77.5f)) {
                    startToStart = PARENT_ID
                    topToTop = PARENT_ID
                    bottomToBottom = PARENT_ID
                }

                textView {
                    id = R.id.textStopName
                    textAppearance = R.style.TextAppearance_H5
                    withItem { stopItem ->
                        text = "${stopItem.stop.stop.order}. ${stopItem.stop.stop.name}"
                        // Stops before the next stop use textView_h5, and all others use
                        // textView_h5_red. Every stop gets textView_h5_red when nextStop is null.
                        textColorResource = if (isAlreadyVisitedStop(stopItem)) R.color.textView_h5 else R.color.textView_h5_red
                    }
                }.lparams(matchConstraint, wrapContent) {
                    topToTop = PARENT_ID
                    bottomToTop = R.id.textDistance
                    startToEnd = R.id.image
                    endToStart = R.id.iconNextStop
                    // The name and the distance are constrained to each other and to the parent's
                    // top and bottom, which forms a vertical chain. CHAIN_PACKED keeps the two
                    // texts together as one block.
                    verticalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED
                    topMargin = dip(6)
                    marginStart = dip(14.4f)
                    marginEnd = dip(10)
                }

                textView {
                    id = R.id.textDistance
                    setTypeface(typeface, Typeface.BOLD)
                    textColorResource = R.color.greenCommon
                    textSize = 15.3f
                    withItem { stopItem ->
                        visibility =
                            if (stopItem.stop.stop.distance != null) View.VISIBLE else View.GONE
                        // A null distance leaves the text unchanged, but the view is GONE, so the
                        // old text is not shown.
                        stopItem.stop.stop.distance?.let { text = DistanceFormatter.format(it) }
                    }
                }.lparams(matchConstraint, wrapContent) {
                    topToBottom = R.id.textStopName
                    bottomToBottom = PARENT_ID
                    startToEnd = R.id.image
                    endToStart = R.id.iconNextStop
                    marginStart = dip(14.4f)
                }

                imageView {
                    id = R.id.iconNextStop
                    withItem { stopItem ->
                        visibility =
                            if (isLastVisitedStop(stopItem)) View.VISIBLE else View.GONE
                    }
                    // The drawable is set once, outside withItem. Only the icon's visibility
                    // changes from item to item.
                    setImageResource(R.drawable.ic_place)
                }.lparams(wrapContent, wrapContent) {
                    endToEnd = PARENT_ID
                    marginEnd = dip(10)
                    topToTop = PARENT_ID
                    bottomToBottom = PARENT_ID
                }
            }.lparams(matchParent, wrapContent)
        }
    }

    /**
     * The Elvis return makes every stop count as not visited when nextStop or its stop is null.
     * For example, if the next order is 4, orders 1 to 3 satisfy order <= 3.
     */
    private fun isAlreadyVisitedStop(stopItem: StopJourneyItem): Boolean {
        return stopItem.stop.stop.order <= (stopItem.nextStop?.stop?.order ?: return false) - 1 }

    /**
     * This is true only for the stop directly before the next one. For example, if the next order
     * is 4, only the stop with order 3 shows the icon.
     */
    private fun isLastVisitedStop(stopItem: StopJourneyItem): Boolean {
        return stopItem.stop.stop.order == (stopItem.nextStop?.stop?.order ?: return false) - 1 }

    /**
     * These are the events this row sends through sendEvent. Currently that is only the click that
     * carries the tapped stop.
     */
    sealed class Event {
        data class OnItemClick(val stop: DbTripStopData) : Event()
    }
}
