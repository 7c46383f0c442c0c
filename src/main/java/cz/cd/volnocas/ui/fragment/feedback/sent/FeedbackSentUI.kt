/*
 * Lays out the sent-feedback screen as one ConstraintLayout over a blue gradient, and sends
 * Event.Back when its button is tapped. The title is centred on the screen, and the icon and text
 * are anchored to it. The group therefore moves together if the title's height changes.
 */
package cz.cd.volnocas.ui.fragment.feedback.sent

import android.view.Gravity

import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.lifecycle.LiveData

import cz.cd.volnocas.R
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.component.StateViewComponent
import cz.cd.volnocas.common.extension.anko.appButton
import cz.cd.volnocas.domain.view.helper.DrawableHelper

import org.jetbrains.anko.backgroundDrawable
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textAppearance
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.constraint.layout.matchConstraint

/**
 * Thank-you screen shown after the form is sent; its only action leads back.
 */
class FeedbackSentUI(
    stateLiveData: LiveData<FeedbackSentState>,
    uiEventProcessor: EventProcessor
) : StateViewComponent<FeedbackSentState>(stateLiveData, uiEventProcessor) {

    /**
     * The screen's only event.
     */
    sealed class Event {
        object Back : Event()
    }

    override fun ViewScope.createView() = constraintLayout {
        id = R.id.layoutRoot
        fitsSystemWindows = true
        backgroundDrawable = DrawableHelper.getCommonBlueBackgroundWithGradient(ctx)

        imageView(R.drawable.ic_feedback_form_45dp) {
            id = R.id.icon
        }.lparams(wrapContent, wrapContent) {
            startToStart = PARENT_ID
            endToEnd = PARENT_ID
            // The icon hangs 24dp above the title instead of being tied to the top of the screen.
            bottomToTop = R.id.title
            bottomMargin = dip(24)
        }

        textView(R.string.feedback_sent_title) {
            id = R.id.title
            textAppearance = R.style.TextAppearance_H2
            textColorResource = R.color.white
            gravity = Gravity.CENTER
        }.lparams(matchConstraint, wrapContent) {
            startToStart = PARENT_ID
            endToEnd = PARENT_ID
            topToTop = PARENT_ID
            bottomToBottom = PARENT_ID
            marginStart = dip(32)
            marginEnd = dip(32)
        }

        textView(R.string.feedback_sent_text) {
            id = R.id.text
            textAppearance = R.style.TextAppearance_Body1
            textColorResource = R.color.white
            gravity = Gravity.CENTER
        }.lparams(matchConstraint, wrapContent) {
            startToStart = PARENT_ID
            endToEnd = PARENT_ID
            // The text is placed 12dp below the title and centred within the same 32dp margins.
            topToBottom = R.id.title
            topMargin = dip(12)
            marginStart = dip(32)
            marginEnd = dip(32)
        }

        appButton(R.string.feedback_sent_back) {
            // Sending Back is all the button does.
            setOnClickListener { sendEvent(Event.Back) }
        }.lparams(matchConstraint, wrapContent) {
            startToStart = PARENT_ID
            endToEnd = PARENT_ID
            bottomToBottom = PARENT_ID
            marginStart = dip(19)
            marginEnd = dip(19)
            // The button is pinned 35dp above the bottom with 19dp side margins, apart from the
            // centred group.
            bottomMargin = dip(35)
        }
    }
}
