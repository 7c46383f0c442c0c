/*
 * Builds a hall-of-fame row as a ConstraintLayout holding a title on the left and a points label
 * filling the rest of the width. Each view's withItem block turns the HallOfFameItem's rankAround
 * into text: the rank becomes a place label and the points become a grouped number. The points
 * view is constrained to the title's id, so textTitle must stay set.
 */
package cz.cd.volnocas.ui.viewholder.hall_of_fame

import android.view.Gravity
import android.view.View

import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView

import cz.cd.volnocas.R
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.component.ViewHolderComponent

import org.jetbrains.anko.dimen
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.textAppearance
import org.jetbrains.anko.textView
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.constraint.layout.matchConstraint

/**
 * User interface for common users in hall of fame
 */
class CommonRankHallOfFameItemUI(eventProcessor: EventProcessor) :
        ViewHolderComponent<HallOfFameItem>(eventProcessor) {
    override fun ViewScope.createView(): View = constraintLayout {
        // Full row width, with height following the content but held to at least 35dp.
        layoutParams = RecyclerView.LayoutParams(matchParent, wrapContent)
        minHeight = dip(35)

        // Side padding comes from a dimension resource; vertical padding is zero, so height rests
        // on minHeight and text size.
        val paddingSides: Int = this@constraintLayout.context.dimen(R.dimen.wall_of_fame_rank_side_padding)
        setPadding(paddingSides, 0, paddingSides, 0)

        textView {
            id = R.id.textTitle
            textAppearance = R.style.TextAppearance_CommonHallOfFameItem

            withItem {
                // Ranks 1 to 3 get their own strings; any other rank, say 7, is passed into the
                // hall_of_fame_other_place placeholder.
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
            topToTop = ConstraintSet.PARENT_ID
            bottomToBottom = ConstraintSet.PARENT_ID
        }


        textView {
            gravity = Gravity.END
            textAppearance = R.style.TextAppearance_CommonHallOfFameItem

            withItem {
                // Group thousands with spaces instead of commas
                val formattedRank = String.format("%,d", it.rankAround.points).replace(",", " ")
                // Under a default locale that groups with commas, 1234567 becomes "1 234 567"
                // before filling the points string.
                text = context.getString(R.string.hall_of_fame_rank_competition_points, formattedRank)
            }
        }.lparams(matchConstraint, wrapContent) {
            endToEnd = ConstraintSet.PARENT_ID
            // The matchConstraint width between the title's end and the parent's end lets this
            // label take the remaining space, and gravity END right-aligns its text.
            startToEnd = R.id.textTitle
            topToTop = ConstraintSet.PARENT_ID
            bottomToBottom = ConstraintSet.PARENT_ID
        }

    }
}
