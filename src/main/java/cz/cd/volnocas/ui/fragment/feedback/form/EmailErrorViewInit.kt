/*
 * Sets up an email ErrorTextView by assigning its id and then subscribing it to the email error in
 * state, through EmailErrorSelector and EmailErrorBinder.
 */
package cz.cd.volnocas.ui.fragment.feedback.form

import cz.cd.volnocas.R
import cz.cd.volnocas.arch.component.StateViewComponent

internal class EmailErrorViewInit(
    private val scope: StateViewComponent<FeedbackFormState>.ViewScope
) : (FeedbackFormUI.ErrorTextView) -> Unit {
    override fun invoke(errorMessage: FeedbackFormUI.ErrorTextView) {
        errorMessage.id = R.id.error3
        scope.observe(EmailErrorSelector, EmailErrorBinder(errorMessage, scope))
    }
}
