/*
 * Turns the feedback type error into text using the scope's context and writes it into the error
 * view.
 */
package cz.cd.volnocas.ui.fragment.feedback.form

import android.content.Context
import cz.cd.volnocas.arch.component.StateViewComponent

class FeedbackTypeErrorBinder(
        private val errorMessage: FeedbackFormUI.ErrorTextView,
        private val scope: StateViewComponent<FeedbackFormState>.ViewScope
) : (((Context) -> String?)?) -> Unit {
    override fun invoke(feedbackTypeError: ((Context) -> String?)?) {
        // A null error function sends null to setError instead of a string.
        errorMessage.setError(feedbackTypeError?.invoke(scope.ctx))
    }
}
