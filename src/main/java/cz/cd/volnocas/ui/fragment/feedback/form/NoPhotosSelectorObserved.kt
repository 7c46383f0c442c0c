/*
 * Same check as NoPhotosSelector: true while the photo list is empty.
 */
package cz.cd.volnocas.ui.fragment.feedback.form

object NoPhotosSelectorObserved : (FeedbackFormState) -> Boolean {
    override fun invoke(state: FeedbackFormState) = state.photos.isEmpty()
}
