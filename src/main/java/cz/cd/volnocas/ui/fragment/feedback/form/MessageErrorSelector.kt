/*
 * Reads the message error from state, a context-dependent message producer or null.
 */
package cz.cd.volnocas.ui.fragment.feedback.form

import android.content.Context

object MessageErrorSelector : (FeedbackFormState) -> ((Context) -> String?)? {
    override fun invoke(state: FeedbackFormState): ((Context) -> String?)? = state.messageError
}
