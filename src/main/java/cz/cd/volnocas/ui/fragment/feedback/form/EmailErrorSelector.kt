/*
 * Picks the email error function from FeedbackFormState, which may be null.
 */
package cz.cd.volnocas.ui.fragment.feedback.form

import android.content.Context

internal object EmailErrorSelector : (FeedbackFormState) -> ((Context) -> String)? {
    override fun invoke(state: FeedbackFormState) = state.emailError
}
