/*
 * Builds a single white text row for a sort option and, when tapped, sends an ItemTapped event
 * carrying that option. The title and the click handler are both set inside withItem blocks, so
 * each uses the item given to that block rather than fixed values.
 */
package cz.cd.volnocas.ui.viewholder.trip.sort

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup

import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.component.ViewHolderComponent
import cz.cd.volnocas.domain.model.TripSort

import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textColor
import org.jetbrains.anko.textResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent

class SortingTripUI(uiEventProcessor: EventProcessor) : ViewHolderComponent<SortingTripItem>(uiEventProcessor) {

    sealed class Event {
        data class ItemTapped(val sort: TripSort) : Event()
    }

    override fun ViewScope.createView(): View = textView {

        textSize = 17.3f
        textColor = Color.WHITE
        letterSpacing = 0.02f
        setTypeface(typeface, Typeface.NORMAL)

        withItem { item ->
            textResource = item.item.titleRes
        }

        val internalMargin = dip(15)

        setPadding(0, internalMargin, 0, dip(15))

        // The event carries the option from this block's item, so a tap reports the sort the row
        // shows.
        withItem { item ->
            setOnClickListener { sendEvent(Event.ItemTapped(item.item)) }
        }

        layoutParams = ViewGroup.LayoutParams(matchParent, wrapContent)
    }
}
