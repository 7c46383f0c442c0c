/*
 * Reads the current photo list, the input type that PhotosAdapterUpdater takes.
 */
package cz.cd.volnocas.ui.fragment.feedback.form

import cz.cd.volnocas.domain.model.FeedbackPhoto

object PhotosSelector : (FeedbackFormState) -> List<FeedbackPhoto> {
    override fun invoke(state: FeedbackFormState): List<FeedbackPhoto> = state.photos
}
