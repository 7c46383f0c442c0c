/*
 * Builds a trip stats card that shows earned points against total points, with the same card,
 * layout and chain as the distance card. createView puts a material card around a constraint
 * layout with three text views, and withItem blocks fill in the two figures from the item's
 * journeyStatistics. The description label is pinned to the bottom, and the packed pair of figures
 * sits above it.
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
 * mainColorRes tints only the earned points value.
 */
class TripStatsPointsUI(
    @ColorRes private val mainColorRes: Int,
    uiEventProcessor: EventProcessor): ViewHolderComponent<TripStatsItem>(uiEventProcessor) {

    override fun ViewScope.createView(): View =
        materialCardView {

            setElevation(dip(10).toFloat())
            layoutParams =
                ViewGroup.MarginLayoutParams(
                    matchParent,
                    wrapContent
                ).apply {
                    margin = dip(8)
                }

            constraintLayout {
                textView {
                    // The figures constrain their bottoms to this id, so this label sets the
                    // bottom edge of the figure row.
                    id = R.id.textDescription
                    textAppearance = R.style.TextAppearance_Body3
                    setPadding(0, dip(12), 0, 0)
                    setText(R.string.trip_stat_points)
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
                        // There is no fallback to zero here. If the statistics or the points are
                        // null, the text is set to null, which a TextView shows as empty, while
                        // the total beside it still reads / 0.
                        text = it.journeyStatistics?.points?.toString()
                    }

                }.lparams(width = wrapContent, height = wrapContent) {
                    startToStart = PARENT_ID
                    endToStart = R.id.textInactive
                    // This is set on the chain head, the view tied to the parent's start, so
                    // packing centres both figures together.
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
                        // Prints the total unformatted after a slash, e.g. 120 gives / 120, or / 0
                        // when missing.
                        text = "/ ${it.journeyStatistics?.totalPoints?: 0}"
                    }

                }.lparams(width = wrapContent, height = wrapContent) {
                    // Only the bottom is constrained vertically, so this figure sits directly on
                    // the description's top edge.
                    startToEnd = R.id.textActive
                    marginStart = dip(6)
                    endToEnd = PARENT_ID
                    bottomToTop = R.id.textDescription
                }
            }
        }

}
