/*
 * Reads the terms-agreement flag from FeedbackFormState for an observer to bind.
 */
package cz.cd.volnocas.ui.fragment.feedback.form

internal object TermsAgreementSelector : (FeedbackFormState) -> Boolean {
    override fun invoke(state: FeedbackFormState) = state.termsAgreement
}
