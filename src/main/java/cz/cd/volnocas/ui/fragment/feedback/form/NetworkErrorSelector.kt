/*
 * Reads whether the form state reports a network connection error.
 */
package cz.cd.volnocas.ui.fragment.feedback.form

object NetworkErrorSelector : (FeedbackFormState) -> Boolean {
    override fun invoke(state: FeedbackFormState) = state.hasNetworkConnectionError
}
