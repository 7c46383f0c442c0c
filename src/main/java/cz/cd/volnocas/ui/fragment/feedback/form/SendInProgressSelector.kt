/*
 * Reads the send-in-progress flag from FeedbackFormState for an observer to bind.
 */
package cz.cd.volnocas.ui.fragment.feedback.form

internal object SendInProgressSelector : (FeedbackFormState) -> Boolean {
    override fun invoke(state: FeedbackFormState) = state.sendInProgress
}
