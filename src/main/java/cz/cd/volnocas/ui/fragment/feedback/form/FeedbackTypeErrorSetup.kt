/*
 * Gives the feedback type error view a fixed id, then subscribes that view to the feedback type
 * error in state.
 */
package cz.cd.volnocas.ui.fragment.feedback.form

import cz.cd.volnocas.R
import cz.cd.volnocas.arch.component.StateViewComponent

class FeedbackTypeErrorSetup(
        private val scope: StateViewComponent<FeedbackFormState>.ViewScope
) : (FeedbackFormUI.ErrorTextView) -> Unit {

    override fun invoke(errorMessage: FeedbackFormUI.ErrorTextView) {
        errorMessage.apply {
            id = R.id.error1
            // The binder gets this same view and writes each selected error into it.
            scope.observe(FeedbackTypeErrorSelector, FeedbackTypeErrorBinder(this, scope))
        }
    }
}
