/*
 * Sets up a terms-agreement ErrorTextView by assigning its id and then subscribing it to the terms
 * error in state, through TermsAgreementErrorSelector and TermsAgreementErrorBinder.
 */
package cz.cd.volnocas.ui.fragment.feedback.form

import cz.cd.volnocas.R
import cz.cd.volnocas.arch.component.StateViewComponent

internal class TermsAgreementErrorViewInit(
    private val scope: StateViewComponent<FeedbackFormState>.ViewScope
) : (FeedbackFormUI.ErrorTextView) -> Unit {
    override fun invoke(errorMessage: FeedbackFormUI.ErrorTextView) {
        errorMessage.id = R.id.error4
        scope.observe(TermsAgreementErrorSelector, TermsAgreementErrorBinder(errorMessage, scope))
    }
}
