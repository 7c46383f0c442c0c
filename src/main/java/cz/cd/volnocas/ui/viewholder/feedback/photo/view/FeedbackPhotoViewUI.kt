/*
 * Builds one feedback photo thumbnail: a rounded card showing the photo, which Glide loads from
 * the item's file path, with a white close icon over its top end corner. Parts that depend on the
 * item are set inside withItem blocks. Tapping the icon sends Event.ItemRemove with that photo
 * through sendEvent.
 */
package cz.cd.volnocas.ui.viewholder.feedback.photo.view

import android.graphics.PorterDuff
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide

import cz.cd.volnocas.R
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.component.ViewHolderComponent
import cz.cd.volnocas.common.extension.anko.materialCardView
import cz.cd.volnocas.common.extension.view.getSelectableBackgroundBorderlessResource
import cz.cd.volnocas.domain.model.FeedbackPhoto

import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.imageView
import org.jetbrains.anko.margin
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.onClick
import org.jetbrains.anko.wrapContent

class FeedbackPhotoViewUI(
    uiEventProcessor: EventProcessor
): ViewHolderComponent<FeedbackPhotoViewItem>(uiEventProcessor) {

    override fun ViewScope.createView(): View = constraintLayout {
        // A 4dp margin on every side keeps neighbouring thumbnails apart.
        layoutParams = ViewGroup.MarginLayoutParams(matchParent, wrapContent).apply {
            margin = dip(4)
        }
        // Caps the thumbnail at 92dp wide even though its width is matchParent.
        maxWidth = dip(92)

        materialCardView {
            radius = dip(2.4f).toFloat()

            frameLayout {
                imageView {
                    // The grey background shows behind the photo until Glide fills it, and center
                    // crop fills the 115dp frame without distortion.
                    backgroundColorResource = R.color.greyish_brown
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    withItem { item ->
                        Glide.with(this).load(item.photo.filePath).into(this)
                    }
                }.lparams(matchParent, matchParent)
                // Close button that removes the photo
                imageView(R.drawable.ic_close) {
                    // Tints the close icon white, whatever colour the drawable has.
                    setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_IN)
                    backgroundResource = context.getSelectableBackgroundBorderlessResource()
                    // The listener is set for each bound item, so the event names the photo
                    // currently shown.
                    withItem { item ->
                        onClick { sendEvent(Event.ItemRemove(item.photo)) }
                    }
                }.lparams(width = dip(27), height = dip(27)) {
                    // The frame draws this 27dp icon above the photo added before it, 6dp in from
                    // the top end corner.
                    gravity = Gravity.TOP or Gravity.END
                    topMargin = dip(6)
                    marginEnd = dip(6)
                }
            }.lparams(matchParent, dip(115))
        }.lparams(matchParent, wrapContent)
    }

    /**
     * Events this component emits to its event processor.
     */
    sealed class Event {
        data class ItemRemove(val photo: FeedbackPhoto): Event()
    }
}
