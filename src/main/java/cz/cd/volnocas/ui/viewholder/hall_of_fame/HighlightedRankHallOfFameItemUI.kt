/*
 * Builds the same two-view hall-of-fame row as the common variant, with a title on the left and a
 * points label taking the remaining width. It differs in three ways: a lightGrey background, a
 * highlighted text appearance, and 16dp side margins on the children instead of padding on the
 * root. Each withItem block derives its text from rankAround, so the row shows the rank and points
 * held in the item.
 */
package cz.cd.volnocas.ui.viewholder.hall_of_fame

import android.view.Gravity
import android.view.View

import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView

import cz.cd.volnocas.R
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.component.ViewHolderComponent

import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.textAppearance
import org.jetbrains.anko.textView
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.constraint.layout.matchConstraint

/**
 * User interface for current user item in hall of fame item
 */
class HighlightedRankHallOfFameItemUI(eventProcessor: EventProcessor) :
        ViewHolderComponent<HallOfFameItem>(eventProcessor) {
    override fun ViewScope.createView(): View = constraintLayout {
        layoutParams = RecyclerView.LayoutParams(matchParent, wrapContent)
        minHeight = dip(35)
        // The grey background is what sets this row apart, so it spans the full width because
        // there is no root padding.
        backgroundColorResource = R.color.lightGrey

        textView {
            id = R.id.textTitle
            textAppearance = R.style.TextAppearance_HighlightedHallOfFameItem

            withItem {
                // Ranks 1, 2 and 3 use dedicated strings; rank 12, for example, goes through
                // hall_of_fame_other_place with 12 as its argument.
                val title: String = when (it.rankAround.rank) {
                    1 -> context.getString(R.string.hall_of_fame_1st_place)
                    2 -> context.getString(R.string.hall_of_fame_2nd_place)
                    3 -> context.getString(R.string.hall_of_fame_3rd_place)
                    else -> context.getString(R.string.hall_of_fame_other_place, it.rankAround.rank)
                }
                text = title
            }
        }.lparams(wrapContent, wrapContent) {
            startToStart = ConstraintSet.PARENT_ID
            // This margin stands in for the side padding, keeping the text 16dp in from the edges
            // while the background still fills the row.
            marginStart = dip(16)
            topToTop = ConstraintSet.PARENT_ID
            bottomToBottom = ConstraintSet.PARENT_ID
        }

        textView {
            gravity = Gravity.END
            textAppearance = R.style.TextAppearance_HighlightedHallOfFameItem

            withItem {
                // Group thousands with spaces instead of commas
                val formattedRank = String.format("%,d", it.rankAround.points).replace(",", " ")
                // With a comma-grouping default locale, 98765 is formatted as "98 765" before
                // being inserted into the points string.
                text = context.getString(R.string.hall_of_fame_rank_competition_points, formattedRank)
            }
        }.lparams(matchConstraint, wrapContent) {
            // Starting at textTitle's end with a matchConstraint width, the label fills the space
            // up to the parent's end minus the 16dp margin.
            startToEnd = R.id.textTitle
            marginEnd = dip(16)
            topToTop = ConstraintSet.PARENT_ID
            bottomToBottom = ConstraintSet.PARENT_ID
            endToEnd = ConstraintSet.PARENT_ID
        }
    }
}
