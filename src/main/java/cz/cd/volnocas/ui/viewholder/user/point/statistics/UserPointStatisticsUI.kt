/*
 * Builds a RecyclerView row for one point-history entry. An icon sits on the left. The top line
 * shows the points amount and a date, and the message sits beneath. The view tree is built in
 * createView, and the withItem blocks read the item's ApiHistoryPoint to fill the three texts.
 */
package cz.cd.volnocas.ui.viewholder.user.point.statistics

import android.view.Gravity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.recyclerview.widget.RecyclerView
import cz.cd.volnocas.R
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.component.ViewHolderComponent
import java.text.DateFormat
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textAppearance
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.constraint.layout.matchConstraint

class UserPointStatisticsUI(uiEventProcessor: EventProcessor) : ViewHolderComponent<UserPointStatisticsItem>(uiEventProcessor) {

    override fun ViewScope.createView(): View =
        constraintLayout {
            // The row is added to a RecyclerView, so it needs that type of LayoutParams: full
            // width, with height following the text content.
            layoutParams = RecyclerView.LayoutParams(
                matchParent, wrapContent
            )
            setPadding(0, dip(17), 0, dip(17))

            imageView {
                id = R.id.icon
                setImageResource(R.drawable.ic_points_24dp)
            }.lparams(dip(25), dip(25)) {
                startToStart = PARENT_ID
                topToTop = PARENT_ID
                bottomToBottom = PARENT_ID
            }
            textView {
                id = R.id.textTitle
                textAppearance = R.style.TextAppearance_Body2
                textSize = 14.4F
                gravity = Gravity.START
                withItem {
                    // The points value is passed as the format argument of the string resource.
                    text = resources.getString(R.string.user_points_statistics_items_amount, it.apiPoint.points)
                }
            }.lparams(matchConstraint, wrapContent) {
                startToEnd = R.id.icon
                marginStart = dip(19)
                endToStart = R.id.textDate
                marginEnd = dip(10)
                topToTop = PARENT_ID
            }

            textView {
                id = R.id.textDate
                textAppearance = R.style.TextAppearance_Body3
                textColorResource = R.color.textView_body2
                gravity = Gravity.END
                withItem {
                    // Uses a medium-length date style in the device's default locale.
                    text = DateFormat.getDateInstance(DateFormat.MEDIUM).format(it.apiPoint.date)
                }
            }.lparams(matchConstraint, wrapContent) {
                startToEnd = R.id.textTitle
                endToEnd = PARENT_ID
                topToTop = PARENT_ID
            }
            textView {
                textAppearance = R.style.TextAppearance_Body1
                withItem {
                    text = it.apiPoint.message
                }
            }.lparams(matchConstraint, wrapContent) {
                startToEnd = R.id.icon
                marginStart = dip(19)
                endToEnd = PARENT_ID
                topToBottom = R.id.textTitle
                bottomToBottom = PARENT_ID
            }
        }
}
