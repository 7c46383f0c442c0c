/*
 * Builds one comment row: a header with the author name and date, with the comment body below it.
 * Each text view copies its text from the bound CommentItem's comment inside a withItem block.
 */
package cz.cd.volnocas.ui.viewholder.comment

import cz.cd.volnocas.R
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.component.ViewHolderComponent
import org.jetbrains.anko.alignParentEnd
import org.jetbrains.anko.centerVertically
import org.jetbrains.anko.dip
import org.jetbrains.anko.leftOf
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.textAppearance
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

class CommentUI(
        uiEventProcessor: EventProcessor
) : ViewHolderComponent<CommentItem>(uiEventProcessor) {

    override fun ViewScope.createView() = verticalLayout {
        relativeLayout {
            textView {
                // The date gets an id so that the user-name view can anchor itself to it with
                // leftOf.
                id = R.id.textDate

                textColorResource = R.color.textview_subtitle_default
                textSize = 13.5f

                withItem { text = it.comment.dateStr }
            }.lparams(wrapContent, wrapContent) {
                // The date is pinned to the end edge. The name, laid out to its left, then gets
                // whatever width remains.
                alignParentEnd()
                centerVertically()
            }

            textView {
                id = R.id.textUserName

                textColorResource = R.color.textview_headline
                textSize = 15.2f

                withItem { text = it.comment.authorName }
            }.lparams(matchParent, wrapContent) {
                centerVertically()
                // Placing the name left of R.id.textDate keeps a long name from running under the
                // date text.
                leftOf(R.id.textDate)
            }
        }.lparams(wrapContent, wrapContent) {
            // This top margin and the body's bottom margin further down set the gap between this
            // comment and its neighbours in the list.
            topMargin = dip(18.5f)
        }

        textView {
            id = R.id.text

            textAppearance = R.style.TextAppearance_Body3

            withItem { text = it.comment.comment }
        }.lparams(wrapContent, wrapContent) {
            bottomMargin = dip(37)
        }
    }
}
