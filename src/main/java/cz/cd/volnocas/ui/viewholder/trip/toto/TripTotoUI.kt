/*
 * Builds one tappable list row with an image at the start and a suggestion text filling the rest
 * of the width. Taps are sent through the event processor as Event.ItemTapped. The row shows only
 * fixed resources and registers no binding for its TripTotoItem, so every bound item looks the
 * same.
 */
package cz.cd.volnocas.ui.viewholder.trip.toto

import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID

import cz.cd.volnocas.R
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.component.ViewHolderComponent
import cz.cd.volnocas.common.extension.anko.setSelectableBackground

import org.jetbrains.anko.dip
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textAppearance
import org.jetbrains.anko.textResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.constraint.layout.matchConstraint

class TripTotoUI(
    uiEventProcessor: EventProcessor
) : ViewHolderComponent<TripTotoItem>(uiEventProcessor) {

    /**
     * The only event this row emits; it needs no payload because the item has no data.
     */
    sealed class Event {
        object ItemTapped : Event()
    }

    override fun ViewScope.createView(): View = constraintLayout {
        setPadding(dip(32), dip(10), dip(32), dip(5))
        setSelectableBackground()

        // The image keeps a fixed 77 by 39 dp size and is centred vertically by pinning both its
        // top and bottom to the parent.
        val imageView = imageView {
            // The text below needs this id to attach its start to the image's end.
            id = R.id.image

            imageResource = R.drawable.ukol_pozorovani_photo_320dpi
        }.lparams(width = dip(77), height = dip(39)) {
            startToStart = PARENT_ID
            topToTop = PARENT_ID
            bottomToBottom = PARENT_ID
        }

        // A matchConstraint width stretches the text from 10 dp after the image to the parent's
        // end, so long text wraps instead of running past the edge.
        textView {
            textResource = R.string.trip_list_toto_suggestion
            textAppearance = R.style.TextAppearance_H2
        }.lparams(width = matchConstraint, height = wrapContent) {
            startToEnd = imageView.id
            endToEnd = PARENT_ID
            topToTop = PARENT_ID
            bottomToBottom = PARENT_ID
            marginStart = dip(10)
        }

        // The listener is on the whole layout, so a tap anywhere in the row sends the event.
        setOnClickListener {
            sendEvent(Event.ItemTapped)
        }
    }.apply {
        // Set on the returned root so the row fills the list's width and wraps its content's
        // height.
        layoutParams = ViewGroup.LayoutParams(matchParent, wrapContent)
    }
}
