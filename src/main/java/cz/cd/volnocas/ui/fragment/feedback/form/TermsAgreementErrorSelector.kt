/*
 * Picks the terms-agreement error function from FeedbackFormState, which may be null.
 */
package cz.cd.volnocas.ui.fragment.feedback.form

import android.content.Context

internal object TermsAgreementErrorSelector : (FeedbackFormState) -> ((Context) -> String)? {
    override fun invoke(state: FeedbackFormState) = state.termsAgreementError
}
