/*
 * Draws the add-photo tile: a fixed-height dashed box with a plus icon stacked just above a
 * centred caption. Tapping anywhere in the box sends Event.ItemAdd through sendEvent.
 * FeedbackPhotoAddItem carries no data, so nothing here is bound with withItem.
 */
package cz.cd.volnocas.ui.viewholder.feedback.photo.add

import android.graphics.PorterDuff
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import cz.cd.volnocas.R
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.component.ViewHolderComponent
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.imageView
import org.jetbrains.anko.margin
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.sdk21.listeners.onClick
import org.jetbrains.anko.textAppearance
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.constraint.layout.constraintLayout

class FeedbackPhotoAddUI(
        uiEventProcessor: EventProcessor
) : ViewHolderComponent<FeedbackPhotoAddItem>(uiEventProcessor) {

    /**
     * ItemAdd is this tile's only event, and it is an object because it carries no payload.
     */
    sealed class Event {
        object ItemAdd : Event()
    }

    override fun ViewScope.createView() = frameLayout {
        // The outer frame adds a 4dp margin on every side, which spaces this tile from
        // neighbouring tiles.
        layoutParams = ViewGroup.MarginLayoutParams(matchParent, wrapContent).apply { margin = dip(4) }

        constraintLayout {
            backgroundResource = R.drawable.bg_dashed_border
            // This caps the dashed box at 92dp wide, even though its lparams ask for match_parent
            // width.
            maxWidth = dip(92)

            // The listener sits on the whole box rather than on the icon, so any tap inside the
            // tile fires ItemAdd.
            onClick { sendEvent(Event.ItemAdd) }

            imageView {
                // SRC_IN keeps the plus drawable's shape and paints its opaque pixels dark grey.
                setColorFilter(ContextCompat.getColor(context, R.color.darkGrey), PorterDuff.Mode.SRC_IN)
                setImageResource(R.drawable.ic_plus_13dp)
            }.lparams(dip(13), dip(13)) {
                // The icon hangs from the caption's top edge through R.id.text, so it follows the
                // caption wherever the caption is centred.
                bottomToTop = R.id.text
                bottomMargin = dip(4)
                startToStart = ConstraintSet.PARENT_ID
                endToEnd = ConstraintSet.PARENT_ID
            }

            textView {
                id = R.id.text

                textAppearance = R.style.TextAppearance_Body2
                textSize = 12f
                setText(R.string.feedback_form_placeholder_photo_add)
            }.lparams(wrapContent, wrapContent) {
                // Constraining the caption's top and bottom to the parent centres it vertically.
                // The 25dp side margins narrow the width it can use.
                bottomToBottom = ConstraintSet.PARENT_ID
                topToTop = ConstraintSet.PARENT_ID
                startToStart = ConstraintSet.PARENT_ID
                marginStart = dip(25)
                endToEnd = ConstraintSet.PARENT_ID
                marginEnd = dip(25)
            }
        }.lparams(matchParent, dip(115))
    }
}
