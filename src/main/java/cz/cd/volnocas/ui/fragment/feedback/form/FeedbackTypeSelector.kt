/*
 * Reads the chosen feedback type from state, passing null through.
 */
package cz.cd.volnocas.ui.fragment.feedback.form

import cz.cd.volnocas.domain.model.FeedbackType

object FeedbackTypeSelector : (FeedbackFormState) -> FeedbackType? {
    override fun invoke(state: FeedbackFormState) = state.feedbackType
}
