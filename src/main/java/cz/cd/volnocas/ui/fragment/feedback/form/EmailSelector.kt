/*
 * Reads the email from the form state unchanged, passing null through.
 */
package cz.cd.volnocas.ui.fragment.feedback.form

object EmailSelector : (FeedbackFormState) -> String? {
    override fun invoke(state: FeedbackFormState): String? = state.email
}
