/*
 * Builds a raised card with a trip's completed-stop count next to its total stop count, and a
 * caption under both. createView builds the views once, and the blocks passed to withItem set the
 * two number fields from the TripStatsItem. Both numbers are anchored to the top of the caption,
 * so the caption's bottom margin sets the card's lower edge and the numbers sit above it.
 */
package cz.cd.volnocas.ui.viewholder.trip.stats

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup

import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout

import cz.cd.volnocas.R
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.component.ViewHolderComponent
import cz.cd.volnocas.common.extension.anko._MaterialCardView

import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.margin
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textAppearance
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.constraint.layout.constraintLayout

/**
 * mainColorRes colours only the completed-stops figure, while the total and the caption keep fixed
 * styles.
 */
class TripStatsStopsUI(
    @ColorRes private val mainColorRes: Int,
    uiEventProcessor: EventProcessor
) : ViewHolderComponent<TripStatsItem>(uiEventProcessor) {

    override fun ViewScope.createView(): View {
        return ankoView({ _MaterialCardView(it) }, theme = 0) {
            elevation = dip(10).toFloat()
            layoutParams = ViewGroup.MarginLayoutParams(matchParent, wrapContent).apply {
                margin = dip(8)
            }
            constraintLayout {
                textView {
                    id = R.id.textDescription
                    textAppearance = R.style.TextAppearance_Body3
                    setPadding(0, dip(12), 0, 0)
                    setText(R.string.trip_stat_stops)
                }.lparams(wrapContent, wrapContent) {
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomMargin = dip(14)
                }

                textView {
                    id = R.id.textActive
                    textAppearance = R.style.TextAppearance_Subtitle2
                    textColorResource = mainColorRes
                    setTypeface(typeface, Typeface.BOLD)
                    // A null journeyStatistics or completedStops leaves this field empty instead
                    // of showing 0, unlike the total beside it.
                    withItem {
                        text = it.journeyStatistics?.completedStops?.toString()
                    }
                }.lparams(wrapContent, wrapContent) {
                    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                    // This end links to textInactive, and textInactive's start links back here, so
                    // the two fields form a horizontal chain between the parent edges, which is
                    // what the packed style acts on.
                    endToStart = R.id.textInactive
                    // Keeps "active / total" centred together as one group
                    horizontalChainStyle = ConstraintLayout.LayoutParams.CHAIN_PACKED
                    bottomToTop = R.id.textDescription
                    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    // Only this field is tied to the top, so its 21dp margin sets the gap above
                    // the numbers, and textInactive has no top constraint and rests on the
                    // caption.
                    topMargin = dip(21)
                }

                textView {
                    id = R.id.textInactive
                    textAppearance = R.style.TextAppearance_H3
                    textColorResource = R.color.textView_subtitle5
                    withItem {
                        // Missing statistics fall back to 0: with completedStops 3 and totalStops
                        // 10 the pair reads "3" and "/ 10", and with no statistics it reads "" and
                        // "/ 0".
                        text = "/ " + (it.journeyStatistics?.totalStops ?: 0)
                    }
                }.lparams(wrapContent, wrapContent) {
                    startToEnd = R.id.textActive
                    marginStart = dip(6)
                    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                    bottomToTop = R.id.textDescription
                }
            }
        }
    }
}
