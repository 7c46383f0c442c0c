/*
 * Builds a list row shaped as an elevated, rounded card around a 30dp bar with a small dots image
 * centred in it. Tapping anywhere on the card calls hideOrShowAll on the injected StopTripAdapter,
 * so the adapter holds the expanded or collapsed state.
 */
package cz.cd.volnocas.ui.viewholder.stop.trip

import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import cz.cd.volnocas.R
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.component.ViewHolderComponent
import cz.cd.volnocas.common.extension.anko._MaterialCardView
import cz.cd.volnocas.domain.adapter.StopTripAdapter

import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.constraint.layout.lparams

class StopTripExtendUI(
    uiEventProcessor: EventProcessor,
    val adapter: StopTripAdapter
) : ViewHolderComponent<StopTripItem>(uiEventProcessor) {

    override fun ViewScope.createView(): View =
        ankoView({ _MaterialCardView(it) }, theme = 0) {
            // The dimension resources give pixel sizes, which are converted to Float because the
            // card's elevation and radius properties take floats.
            cardElevation = resources.getDimensionPixelSize(R.dimen.detail_item_elevation).toFloat()
            useCompatPadding = true
            preventCornerOverlap = false
            radius = resources.getDimensionPixelSize(R.dimen.detail_item_corner_radius).toFloat()
            layoutParams = ViewGroup.LayoutParams(matchParent, wrapContent)

            constraintLayout {
                imageView(R.drawable.ic_extend_dots) {
                }.lparams(dip(23.5f), dip(5)) {
                    // Tying all four edges to the parent centres the fixed 23.5×5dp image both
                    // ways inside the 30dp-high bar.
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                }

            }.lparams(matchParent, dip(30))

            // The listener sits on the card rather than the image, so the whole row is the touch
            // target.
            setOnClickListener { adapter.hideOrShowAll() }
        }
}
