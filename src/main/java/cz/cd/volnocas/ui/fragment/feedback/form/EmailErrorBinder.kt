/*
 * Shows or clears an email error on an ErrorTextView: a non-null error function is turned into
 * text using the scope's context, and null is passed straight to setError.
 */
package cz.cd.volnocas.ui.fragment.feedback.form

import android.content.Context

import cz.cd.volnocas.arch.component.StateViewComponent

internal class EmailErrorBinder(
    private val errorMessage: FeedbackFormUI.ErrorTextView,
    private val scope: StateViewComponent<FeedbackFormState>.ViewScope
) : (((Context) -> String)?) -> Unit {
    override fun invoke(error: ((Context) -> String)?) {
        errorMessage.setError(error?.invoke(scope.ctx))
    }
}
