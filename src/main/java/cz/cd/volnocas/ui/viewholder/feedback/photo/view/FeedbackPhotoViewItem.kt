/*
 * Wraps one feedback photo as the item bound by FeedbackPhotoViewUI.
 */
package cz.cd.volnocas.ui.viewholder.feedback.photo.view

import cz.cd.volnocas.domain.model.FeedbackPhoto

data class FeedbackPhotoViewItem(val photo: FeedbackPhoto)
