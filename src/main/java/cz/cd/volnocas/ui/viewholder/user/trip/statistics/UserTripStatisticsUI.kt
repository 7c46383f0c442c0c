/*
 * Builds a RecyclerView row for one UserTripStatisticsItem with Anko: a ConstraintLayout holding
 * an icon, a title and a value, all vertically centred. Each child passes withItem a lambda that
 * copies one field of the item into that view.
 */
package cz.cd.volnocas.ui.viewholder.user.trip.statistics

import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import cz.cd.volnocas.R
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.component.ViewHolderComponent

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

class UserTripStatisticsUI(uiEventProcessor: EventProcessor) : ViewHolderComponent<UserTripStatisticsItem>(
        uiEventProcessor
) {
    override fun ViewScope.createView(): View = constraintLayout {
        // RecyclerView.LayoutParams are needed because this view is the row's root inside the
        // list.
        layoutParams = RecyclerView.LayoutParams(matchParent, wrapContent)
        // Only vertical padding of 17dp, so the icon sits flush with the row's start edge.
        setPadding(0, dip(17), 0, dip(17))

        imageView {
            id = R.id.icon
            withItem { imageResource = it.iconRes }
        }.lparams(width = dip(16), height = dip(16)) {
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        }

        textView {
            id = R.id.textTitle
            textAppearance = R.style.TextAppearance_Body1
            // Set after textAppearance so this size overrides the one from the style.
            textSize = 14.4f
            withItem { textResource = it.titleRes }
        }.lparams(width = matchConstraint, height = wrapContent) {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID

            startToEnd = R.id.icon
            // Refers to textValue's id, so the title's end follows wherever the value view starts.
            endToStart = R.id.textValue
            marginStart = dip(20)
            marginEnd = dip(20)
        }

        textView {
            id = R.id.textValue
            textAppearance = R.style.TextAppearance_H5
            // The value is plain text, not a resource id, so it is assigned to text directly.
            withItem { text = it.value }
        }.lparams(width = matchConstraint, height = wrapContent) {
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        }
    }
}
