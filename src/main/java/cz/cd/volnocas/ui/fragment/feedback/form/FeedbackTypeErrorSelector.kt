/*
 * Reads the feedback type error, a context-dependent message producer or null.
 */
package cz.cd.volnocas.ui.fragment.feedback.form

import android.content.Context

object FeedbackTypeErrorSelector : (FeedbackFormState) -> ((Context) -> String?)? {
    override fun invoke(state: FeedbackFormState) = state.feedbackTypeError
}
