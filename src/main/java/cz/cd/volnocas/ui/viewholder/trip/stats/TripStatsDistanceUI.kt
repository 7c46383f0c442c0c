/*
 * Builds a trip stats card that shows walked distance against total distance. createView puts a
 * material card around a constraint layout with three text views, and the two withItem blocks fill
 * in the numbers from the item's journeyStatistics. The description label is pinned to the bottom
 * of the card. The two figures form a centred packed chain above it and refer to each other by id.
 */
package cz.cd.volnocas.ui.viewholder.trip.stats

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup

import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID

import cz.cd.volnocas.R
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.component.ViewHolderComponent
import cz.cd.volnocas.common.extension.anko.materialCardView

import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.dip
import org.jetbrains.anko.margin
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textAppearance
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent

/**
 * mainColorRes colours only the walked figure, and the total keeps a fixed subtitle colour.
 */
class TripStatsDistanceUI(
    @ColorRes private val mainColorRes: Int,
    uiEventProcessor: EventProcessor): ViewHolderComponent<TripStatsItem>(uiEventProcessor) {

    override fun ViewScope.createView(): View = materialCardView {

        setElevation(dip(10).toFloat())
        layoutParams =
            ViewGroup.MarginLayoutParams(
                matchParent,
                wrapContent
            ).apply {
                margin = dip(8)
            }

        constraintLayout {
            // The two figures anchor their bottoms to this label's top, so it must keep the id
            // textDescription.
            textView {
                id = R.id.textDescription
                textAppearance = R.style.TextAppearance_Body3
                setPadding(0, dip(12), 0, 0)
                setText(R.string.trip_stat_distance)
            }.lparams(width = wrapContent, height = wrapContent) {
                startToStart = PARENT_ID
                endToEnd = PARENT_ID
                bottomToBottom = PARENT_ID
                bottomMargin = dip(14)
            }
            textView {
                id = R.id.textActive
                textAppearance = R.style.TextAppearance_Subtitle2
                textColorResource = mainColorRes
                setTypeface(typeface, Typeface.BOLD)

                withItem {
                    // If the statistics or the walked value is null, the value falls back to 0, so
                    // the label shows 0.0 rather than staying empty.
                    val walked = it.journeyStatistics?.walkedDistance ?: 0
                    // Divides by 1000.0 and rounds to one decimal, e.g. 2345 gives 2.3. Without a
                    // locale, String.format uses the device default, so the separator may be a
                    // comma.
                    text = String.format("%.1f", walked/1000.0)
                }

            }.lparams(width = wrapContent, height = wrapContent) {
                startToStart = PARENT_ID
                endToStart = R.id.textInactive
                // The chain style is read from the chain head, which is this view because its
                // start is tied to the parent. Packing keeps both figures side by side and centred
                // as one group.
                horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED
                bottomToTop = R.id.textDescription
                topToTop = PARENT_ID
                topMargin = dip(21)
            }
            textView {
                id = R.id.textInactive
                textAppearance = R.style.TextAppearance_H3
                textColorResource = R.color.textView_subtitle5
                withItem {
                    val total = it.journeyStatistics?.totalDistance?: 0
                    // Uses the same fallback to 0 but shows two decimals, e.g. 10000 gives /
                    // 10.00.
                    text = String.format("/ %.2f", total/1000.0)
                }

            }.lparams(width = wrapContent, height = wrapContent) {
                startToEnd = R.id.textActive
                marginStart = dip(6)
                endToEnd = PARENT_ID
                bottomToTop = R.id.textDescription
            }
        }
    }
}
