/*
 * Builds the white header row at the top of the home list, with a title on the left and a round
 * profile button on the right, inside a constraint layout of fixed height. The title is anchored
 * to the button's id, so the two stay vertically centred together. Tapping the button sends the
 * home screen's profile-click event through the event processor passed to the constructor. No item
 * data is bound.
 */
package cz.cd.volnocas.ui.viewholder.home.top

import android.graphics.PorterDuff
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.core.content.ContextCompat

import com.google.android.material.shape.ShapeAppearanceModel

import cz.cd.volnocas.R
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.component.ViewHolderComponent
import cz.cd.volnocas.common.extension.anko._MaterialCardView
import cz.cd.volnocas.common.extension.view.onSingleClick
import cz.cd.volnocas.ui.fragment.home.HomeUI

import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.constraint.layout.matchConstraint
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dimen
import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.setMargin
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent

class TopHomeUI(uiEventProcessor: EventProcessor) : ViewHolderComponent<TopHomeItem>(uiEventProcessor) {
    override fun ViewScope.createView(): View = frameLayout {
        layoutParams = ViewGroup.LayoutParams(matchParent, wrapContent)
        backgroundColorResource = R.color.white

        constraintLayout {
            textView {
                textColorResource = R.color.blueCommonLight
                textSize = 22f
                setText(R.string.home_item_top_title)

            }.lparams(matchConstraint, wrapContent) {
                startToStart = PARENT_ID
                endToStart = R.id.cardImage
                topToTop = R.id.cardImage
                bottomToBottom = R.id.cardImage
                marginEnd = dip(10)
                marginStart = dimen(R.dimen.default_screen_margin) + dip(10)
            }

            ankoView({ _MaterialCardView(it) }, 0) {
                id = R.id.cardImage
                elevation = 0f

                // A 25dp corner on the 50dp square card makes it a circle.
                shapeAppearanceModel = ShapeAppearanceModel()
                        .withCornerSize(dip(25).toFloat())

                onSingleClick {
                    sendEvent(HomeUI.Event.ProfileClick)
                }

                imageView {
                    // SRC_IN keeps the icon's shape but paints it entirely in the title's colour.
                    setColorFilter(ContextCompat.getColor(context, R.color.blueCommonLight), PorterDuff.Mode.SRC_IN)
                    imageResource = R.drawable.ic_profile
                }.lparams(wrapContent, wrapContent) {
                    gravity = Gravity.CENTER
                }
            }.lparams(dip(50), dip(50)) {
                // Sets a 5dp margin on every side first. The topMargin below then replaces only
                // the top one with 33dp.
                setMargin(dip(5))
                topToTop = PARENT_ID
                endToEnd = PARENT_ID
                topMargin = dip(33)
            }

        }.lparams(matchParent, dip(122))

    }
}
