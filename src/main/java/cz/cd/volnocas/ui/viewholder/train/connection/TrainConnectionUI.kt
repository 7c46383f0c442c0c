/*
 * Builds one row of a station list in code with Anko. createView makes a full-width vertical
 * container holding a single 50dp-high text view. The view's withItem block shows the station name
 * and attaches a click listener. Tapping the row sends a TrainConnectionSearchUI Searched event
 * with that station through the event processor given to the constructor.
 */
package cz.cd.volnocas.ui.viewholder.train.connection

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import cz.cd.volnocas.R
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.component.ViewHolderComponent
import cz.cd.volnocas.common.extension.view.selectableBackgroundResource
import cz.cd.volnocas.ui.fragment.train.connection.TrainConnectionSearchUI
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.dip
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.rightPadding
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

class TrainConnectionUI(
    uiEventProcessor: EventProcessor
) : ViewHolderComponent<TrainConnectionItem>(uiEventProcessor) {

    override fun ViewScope.createView(): View = verticalLayout {
        layoutParams = ViewGroup.LayoutParams(matchParent, wrapContent)

        textView {
            textSize = 16f
            textColorResource = R.color.greyish_brown
            gravity = Gravity.CENTER_VERTICAL
            backgroundResource = ctx.selectableBackgroundResource
            leftPadding = dip(6)
            rightPadding = dip(6)

            withItem { item ->
                text = item.trainStop.name
                // The listener captures this item, so the event carries the same station whose
                // name is shown in the row.
                setOnClickListener { sendEvent(TrainConnectionSearchUI.Event.Searched(item.trainStop)) }
            }
        }.lparams(width = matchParent, height = dip(50))
    }

}
