/*
 * True when the form state's photo list is empty.
 */
package cz.cd.volnocas.ui.fragment.feedback.form

object NoPhotosSelector : (FeedbackFormState) -> Boolean {
    override fun invoke(state: FeedbackFormState) = state.photos.isEmpty()
}
