/*
 * Reads the message text; unlike the email, it is never null.
 */
package cz.cd.volnocas.ui.fragment.feedback.form

object MessageSelector : (FeedbackFormState) -> String {
    override fun invoke(state: FeedbackFormState): String = state.message
}
