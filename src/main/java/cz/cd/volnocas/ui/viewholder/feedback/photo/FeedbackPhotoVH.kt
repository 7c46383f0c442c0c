/*
 * Groups the holder types for the feedback photo list: ViewVH binds FeedbackPhotoViewItem and
 * AddVH binds FeedbackPhotoAddItem.
 */
package cz.cd.volnocas.ui.viewholder.feedback.photo

import android.view.ViewGroup
import cz.cd.volnocas.arch.ItemVH
import cz.cd.volnocas.arch.component.ViewHolderComponent
import cz.cd.volnocas.ui.viewholder.feedback.photo.add.FeedbackPhotoAddItem
import cz.cd.volnocas.ui.viewholder.feedback.photo.view.FeedbackPhotoViewItem

/**
 * Because the class is sealed, these two are its only subclasses, so a when over them can be
 * exhaustive.
 */
sealed class FeedbackPhotoVH<T>(ui: ViewHolderComponent<T>, parent: ViewGroup) : ItemVH<T>(ui, parent) {
    class ViewVH(ui: ViewHolderComponent<FeedbackPhotoViewItem>, parent: ViewGroup) : FeedbackPhotoVH<FeedbackPhotoViewItem>(ui, parent)
    class AddVH(ui: ViewHolderComponent<FeedbackPhotoAddItem>, parent: ViewGroup) : FeedbackPhotoVH<FeedbackPhotoAddItem>(ui, parent)
}
