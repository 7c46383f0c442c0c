/*
 * Data-free marker item for the add-photo tile in the list.
 */
package cz.cd.volnocas.ui.viewholder.feedback.photo.add

class FeedbackPhotoAddItem
