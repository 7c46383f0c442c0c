/*
 * Lays out the sign-in suggestion sheet: a centered title, a description and two flat text
 * buttons, stacked inside a constraint layout within a padded coordinator layout. Each view is
 * placed below the previous one by id, so the id set in each block is what the next view's
 * constraints refer to. Tapping a button sends SignIn or Later through sendEvent.
 * SuggestionSignInFragment dismisses the sheet on either event and forwards it to its parent
 * processor, if one was given.
 */
package cz.cd.volnocas.ui.dialog.suggestion.sign.`in`

import android.content.res.ColorStateList
import android.view.Gravity
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import com.google.android.material.button.MaterialButton
import cz.cd.volnocas.R
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.component.SimpleViewComponent
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.constraint.layout.matchConstraint
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.design.coordinatorLayout
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.sdk21.listeners.onClick
import org.jetbrains.anko.textAppearance
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent

class SuggestionSignInUI (
        eventProcessor: EventProcessor
): SimpleViewComponent(eventProcessor) {

    /**
     * One event per button; the hosting fragment reacts to both the same way, by closing the
     * sheet.
     */
    sealed class Event {
        object SignIn: Event()
        object Later: Event()
    }

    override fun ViewScope.createView(): View = coordinatorLayout {
        id = R.id.layoutRoot
        // The same margin is used on all four sides of the sheet.
        val margin = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
        setPadding(margin, margin, margin, margin)

        // Wraps its height, so the sheet is only as tall as its four views.
        constraintLayout {
            textView {
                id = R.id.textTitle
                textAppearance = R.style.TextAppearance_H1
                gravity = Gravity.CENTER
                setText(R.string.sign_in_suggestion_dialog_title)
            }.lparams(matchConstraint, wrapContent) {
                // With a matchConstraint width, pinning both start and end makes the text span the
                // full width between the padded edges.
                startToStart = ConstraintSet.PARENT_ID
                endToEnd = ConstraintSet.PARENT_ID
                topToTop = ConstraintSet.PARENT_ID
                validate()
            }
            
            textView {
                id = R.id.textDescription
                textAppearance = R.style.TextAppearance_Body1
                gravity = Gravity.CENTER
                setText(R.string.sign_in_suggestion_dialog_text)
            }.lparams(matchConstraint, wrapContent) {
                startToStart = ConstraintSet.PARENT_ID
                endToEnd = ConstraintSet.PARENT_ID
                // Depends on the title's id set above; changing that id breaks this chain.
                topToBottom = R.id.textTitle
                topMargin = dip(8)
                validate()
            }
            
            ankoView({ MaterialButton(it) }, theme = 0) {
                // These lines style the button as flat text: a zero-colour tint makes the
                // background transparent, and zero elevation with no state-list animator removes
                // the shadow and the lift on press.
                setRippleColorResource(R.color.mtrl_btn_text_btn_ripple_color)
                textSize = 14f
                textAppearance = R.style.TextAppearance_Body2
                textColorResource = R.color.blueCommonLight
                backgroundTintList = ColorStateList.valueOf(0)
                elevation = 0f
                stateListAnimator = null
                id = R.id.button
                isAllCaps = false
                // Sends SignIn when tapped.
                onClick { sendEvent(Event.SignIn) }
                setText(R.string.sign_in_suggestion_dialog_sign_in)
            }.lparams(matchConstraint, wrapContent) {
                startToStart = ConstraintSet.PARENT_ID
                endToEnd = ConstraintSet.PARENT_ID
                topToBottom = R.id.textDescription
                topMargin = dip(8)
                validate()
            }
            
            // Same styling as the sign-in button; only the id, event and text differ.
            ankoView({ MaterialButton(it) }, theme = 0) {
                setRippleColorResource(R.color.mtrl_btn_text_btn_ripple_color)
                textSize = 14f
                textAppearance = R.style.TextAppearance_Body2
                textColorResource = R.color.blueCommonLight
                backgroundTintList = ColorStateList.valueOf(0)
                elevation = 0f
                stateListAnimator = null
                id = R.id.buttonSkip
                isAllCaps = false
                onClick { sendEvent(Event.Later) }
                setText(R.string.sign_in_suggestion_dialog_later)
            }.lparams(matchConstraint, wrapContent) {
                startToStart = ConstraintSet.PARENT_ID
                endToEnd = ConstraintSet.PARENT_ID
                // No top margin, so this button sits directly under the sign-in button.
                topToBottom = R.id.button
                validate()
            }
        }.lparams(matchParent, wrapContent)
    }

}
