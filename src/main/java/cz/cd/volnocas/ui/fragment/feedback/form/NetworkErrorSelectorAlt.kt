/*
 * Reads the network connection error flag, as NetworkErrorSelector does.
 */
package cz.cd.volnocas.ui.fragment.feedback.form

object NetworkErrorSelectorAlt : (FeedbackFormState) -> Boolean {
    override fun invoke(state: FeedbackFormState): Boolean {
        return state.hasNetworkConnectionError
    }
}
