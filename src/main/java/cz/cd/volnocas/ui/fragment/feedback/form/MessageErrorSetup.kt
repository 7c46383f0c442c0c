/*
 * Gives the message error view a fixed id, then subscribes that view to the message error in
 * state.
 */
package cz.cd.volnocas.ui.fragment.feedback.form

import cz.cd.volnocas.R
import cz.cd.volnocas.arch.component.StateViewComponent

class MessageErrorSetup(
        private val scope: StateViewComponent<FeedbackFormState>.ViewScope
) : (FeedbackFormUI.ErrorTextView) -> Unit {
    override fun invoke(errorMessage: FeedbackFormUI.ErrorTextView) {
        errorMessage.apply {
            id = R.id.error2
            // The binder gets this same view and writes each selected error into it.
            scope.observe(
                    MessageErrorSelector,
                    MessageErrorBinder(this, scope)
            )
        }
    }
}
