/*
 * Opposite of NoPhotosSelector: true once at least one photo exists.
 */
package cz.cd.volnocas.ui.fragment.feedback.form

object PhotosNotEmptySelector : (FeedbackFormState) -> Boolean {
    override fun invoke(state: FeedbackFormState) = !state.photos.isEmpty()
}
