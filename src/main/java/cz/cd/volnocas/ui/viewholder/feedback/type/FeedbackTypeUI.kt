/*
 * Builds one list row for a feedback type: a full-width, white, padded, tappable layout with the
 * type's title on the left and a green check icon on the right. Tapping the row sends a
 * FeedbackSelected event with the bound item's type through the event processor given to the
 * constructor. The click handler, the title text and the check's visibility are set inside
 * withItem blocks, so they follow whichever FeedbackTypeItem is bound. Colours, sizes and
 * constraints are set once, when the view is created.
 */
package cz.cd.volnocas.ui.viewholder.feedback.type

import android.graphics.PorterDuff
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import cz.cd.volnocas.R
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.component.ViewHolderComponent
import cz.cd.volnocas.common.extension.anko.setSelectableBackground
import cz.cd.volnocas.domain.model.FeedbackType

import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.dip
import org.jetbrains.anko.horizontalPadding
import org.jetbrains.anko.imageView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.onClick
import org.jetbrains.anko.textAppearance
import org.jetbrains.anko.textResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalPadding
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.constraint.layout.lparams

class FeedbackTypeUI(uiEventProcessor: EventProcessor) : ViewHolderComponent<FeedbackTypeItem>(uiEventProcessor) {

    override fun ViewHolderComponent<FeedbackTypeItem>.ViewScope.createView(): ConstraintLayout = constraintLayout {
        // The root is a RecyclerView row, so it takes RecyclerView layout params: full list width,
        // with height taken from its content.
        layoutParams = RecyclerView.LayoutParams(matchParent, wrapContent)
        backgroundColorResource = R.color.white
        verticalPadding = dip(17)
        horizontalPadding = dip(15)
        setSelectableBackground()
        withItem { item ->
            onClick {
                sendEvent(Event.FeedbackSelected(feedbackType = item.feedbackType))
            }
        }

        textView {
            id = R.id.textTitle
            textAppearance = R.style.TextAppearance_Body1
            withItem {
                textResource = it.feedbackType.titleRes
            }
        }.lparams(width = matchParent, height = wrapContent) {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        }

        imageView {
            // SRC_IN tints the check drawable's opaque pixels green, whatever colour the drawable
            // itself has.
            setColorFilter(ContextCompat.getColor(context, R.color.greenCommon), PorterDuff.Mode.SRC_IN)
            id = R.id.icon
            withItem {
                // Only a selected item shows the check.
                visibility = if (it.isSelected) View.VISIBLE else View.GONE
            }
            setImageResource(R.drawable.ic_check)
        }.lparams(width = dip(15), height = dip(15)) {
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        }
    }

    /**
     * FeedbackSelected is the only event this row sends.
     */
    sealed class Event {
        data class FeedbackSelected(val feedbackType: FeedbackType) : Event()
    }
}
