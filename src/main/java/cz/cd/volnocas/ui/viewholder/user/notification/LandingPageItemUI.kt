/*
 * Builds a list row for an ApiNotificationItem: a bold title across the top, then a line with the
 * message at the start and the formatted date at the end. Each text view registers a withItem
 * block when it is created. Those blocks fill the title, message and date each time an item is
 * bound, so the same views are reused for different items. The date hangs below the title, and the
 * message is aligned to the date's top and bounded by its start edge.
 */
package cz.cd.volnocas.ui.viewholder.user.notification

import android.graphics.Typeface
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.recyclerview.widget.RecyclerView

import cz.cd.volnocas.R
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.component.ViewHolderComponent
import cz.cd.volnocas.common.extension.view.selectableBackgroundResource
import cz.cd.volnocas.common.util.DateTimeFormatter
import cz.cd.volnocas.domain.network.entity.ApiNotificationItem

import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.dimen
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.padding
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.constraint.layout.matchConstraint

class LandingPageItemUI(
    eventProcessor: EventProcessor
) : ViewHolderComponent<ApiNotificationItem>(eventProcessor) {

    override fun ViewScope.createView() = constraintLayout {
        // RecyclerView.LayoutParams are given because this root is itself the list row.
        layoutParams = RecyclerView.LayoutParams(matchParent, wrapContent)

        val margin = dimen(R.dimen.settings_item_margin)
        padding = margin
        minHeight = dip(55)
        backgroundColorResource = android.R.color.white
        backgroundResource = context.selectableBackgroundResource

        val titleView = textView {
            // Generated ids let the date and message views constrain against this view.
            id = View.generateViewId()
            textSize = 14F
            textColorResource = R.color.blueCommonLight
            setTypeface(typeface, Typeface.BOLD)
        }.apply {
            withItem {
                text = it.title
            }
        }.lparams(width = matchParent, height = wrapContent) {
            topToTop = PARENT_ID
            startToStart = PARENT_ID
        }

        val dateView = textView {
            id = View.generateViewId()
            textSize = 12F

        }.apply {
            // The same date is passed as both ends of the range, so only one date is formatted.
            withItem {
                // A null date clears the text, so a recycled row does not show another item's
                // date.
                text = it.date?.let { date ->
                    DateTimeFormatter.eventRangeFormat(date, date, false)
                }
            }
        }.lparams(width = wrapContent, height = wrapContent) {
            // The date sits 6 dp below the title and is aligned to the row's end edge.
            topToBottom = titleView.id
            endToEnd = PARENT_ID
            topMargin = dip(6)
        }

        // The message is placed on the date's row, to the left of it
        textView {
            id = View.generateViewId()
            textSize = 12F
        }.apply {
            withItem {
                text = it.message
            }
        }.lparams(width = matchConstraint, height = wrapContent) {
            // With a matchConstraint width, the message fills the space from the parent's start to
            // 10 dp before the date, so long messages wrap instead of overlapping it.
            topToTop = dateView.id
            endToStart = dateView.id
            startToStart = PARENT_ID
            marginEnd = dip(10)
        }
    }
}
