/*
 * Replaces the photo adapter's whole item list with each photo list taken from state.
 */
package cz.cd.volnocas.ui.fragment.feedback.form

import cz.cd.volnocas.domain.adapter.FeedbackPhotoAdapter
import cz.cd.volnocas.domain.model.FeedbackPhoto

class PhotosAdapterUpdater(private val adapter: FeedbackPhotoAdapter) : (List<FeedbackPhoto>) -> Unit {
    override fun invoke(photos: List<FeedbackPhoto>) {
        adapter.items = photos
    }
}
