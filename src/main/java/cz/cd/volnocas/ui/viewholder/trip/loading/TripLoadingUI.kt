/*
 * Builds a fixed skeleton card for a trip row while it loads: grey placeholder blocks laid out in
 * a ConstraintLayout inside a Material card, all wrapped in a shimmer frame that animates a
 * highlight across them. The whole tree is built in createView, and no code here reads the
 * TripLoadingItem, so every instance looks the same. Sizes are given in dp and turned into pixels
 * with Anko's dip.
 */
package cz.cd.volnocas.ui.viewholder.trip.loading

import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintSet

import com.facebook.shimmer.Shimmer

import cz.cd.volnocas.R
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.component.ViewHolderComponent
import cz.cd.volnocas.common.extension.anko.greyLoadingView
import cz.cd.volnocas.common.extension.anko._MaterialCardView
import cz.cd.volnocas.common.extension.anko._ShimmerFrameLayout

import org.jetbrains.anko.dip
import org.jetbrains.anko.frameLayout
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.constraint.layout.matchConstraint

class TripLoadingUI(
    uiEventProcessor: EventProcessor
) : ViewHolderComponent<TripLoadingItem>(uiEventProcessor) {

    /**
     * The outer FrameLayout fills the width and wraps the shimmer frame's height, so the row is as
     * tall as the card plus its 8dp top margin.
     */
    override fun ViewScope.createView() = frameLayout {
        layoutParams = ViewGroup.LayoutParams(matchParent, wrapContent)

        // theme = 0 tells Anko to apply no extra theme wrapper to the custom views.
        ankoView({ _ShimmerFrameLayout(it) }, theme = 0) {
            ankoView({ _MaterialCardView(it) }, theme = 0) {
                layoutParams = ViewGroup.LayoutParams(matchParent, wrapContent)
                // This value is only used for the corner radius; dip rounds it to whole pixels, so
                // at density 2.0 it gives 4px.
                var margin = dip(2.4F)

                cardElevation = dip(2).toFloat()
                // Compat padding reserves room inside the card for the 2dp shadow, so the shadow
                // is not clipped by the shimmer frame.
                useCompatPadding = true
                preventCornerOverlap = false
                radius = margin.toFloat()

                constraintLayout {
                    greyLoadingView { id = R.id.view1 }.lparams(dip(70), dip(70)) {
                        startToStart = ConstraintSet.PARENT_ID
                        marginStart = dip(20)

                        topToTop = ConstraintSet.PARENT_ID
                        topMargin = dip(16)
                    }

                    // Width is matchConstraint, so the bar stretches from 5dp past view1's end to
                    // 42dp before the parent's end. It sits 9dp below view1's top.
                    greyLoadingView { id = R.id.view2 }.lparams(matchConstraint, dip(13)) {
                        startToEnd = R.id.view1
                        marginStart = dip(5)

                        endToEnd = ConstraintSet.PARENT_ID
                        marginEnd = dip(42)

                        topToTop = R.id.view1
                        topMargin = dip(9)
                    }

                    // This shorter bar has a fixed 95dp width and hangs 7dp under view2, aligned
                    // with view2's start.
                    greyLoadingView { id = R.id.view3 }.lparams(dip(95), dip(11.5F)) {
                        startToEnd = R.id.view1
                        marginStart = dip(5)

                        topToBottom = R.id.view2
                        topMargin = dip(7)
                    }

                    // Each of the four cells has width 0 and weight 1, so they split the row
                    // evenly, with 2dp of space on each side.
                    linearLayout {
                        greyLoadingView(true, false).lparams(0, matchParent) {
                            weight = 1F
                            marginStart = dip(2)
                            marginEnd = dip(2)
                        }
                        greyLoadingView(false, false).lparams(0, matchParent) {
                            weight = 1F
                            marginStart = dip(2)
                            marginEnd = dip(2)
                        }
                        greyLoadingView(false, false).lparams(0, matchParent) {
                            weight = 1F
                            marginStart = dip(2)
                            marginEnd = dip(2)
                        }
                        greyLoadingView(false, true).lparams(0, matchParent) {
                            weight = 1F
                            marginStart = dip(2)
                            marginEnd = dip(2)
                        }
                    }.lparams(matchConstraint, dip(11.5F)) {
                        startToStart = ConstraintSet.PARENT_ID
                        marginStart = dip(20)

                        endToEnd = ConstraintSet.PARENT_ID
                        marginEnd = dip(20)

                        topToBottom = R.id.view1
                        topMargin = dip(13)

                        // The row is the lowest child, so this bottom constraint sets the
                        // wrap-content height of the ConstraintLayout, and the card's height with
                        // it.
                        bottomToBottom = ConstraintSet.PARENT_ID
                        bottomMargin = dip(14)
                    }
                }.lparams(matchParent, wrapContent)
            }.lparams(matchParent, wrapContent)

            // Base alpha 1 keeps the blocks fully opaque. The highlight band drops them to half
            // opacity as it sweeps across in 1.7 seconds.
            setShimmer(Shimmer.AlphaHighlightBuilder().apply {
                setBaseAlpha(1F)
                setHighlightAlpha(0.5F)
                setDuration(1700L)
            }.build())
        }.lparams(matchParent, wrapContent) {
            // The shimmer frame takes the screen's side margin from a dimension resource, which
            // lines the card up with the other content.
            horizontalMargin = resources.getDimensionPixelSize(R.dimen.default_screen_margin)
            topMargin = dip(8)
        }

    }


}
