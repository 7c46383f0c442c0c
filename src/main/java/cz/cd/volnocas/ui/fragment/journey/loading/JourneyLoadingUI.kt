/*
 * Builds the journey loading screen in code with Anko. A parent-filling constraint layout inside a
 * coordinator layout holds a looping progress animation and a loading text. The animation starts
 * playing as soon as the view is created.
 */
package cz.cd.volnocas.ui.fragment.journey.loading

import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import cz.cd.volnocas.R
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import org.jetbrains.anko.constraint.layout.constraintLayout
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.design.coordinatorLayout
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textView

class JourneyLoadingUI : AnkoComponent<Fragment> {

    override fun createView(
        ui: AnkoContext<Fragment>
    ): CoordinatorLayout = with(ui) {
        coordinatorLayout {
            constraintLayout {
                // With theme 0 no extra theme is applied to the animation view's context.
                ankoView({ LottieAnimationView(it) }, theme = 0) {
                    setAnimation(R.raw.circular_progress)
                    // INFINITE with RESTART makes each loop start again from the first frame for
                    // as long as the view exists.
                    repeatCount = LottieDrawable.INFINITE
                    repeatMode = LottieDrawable.RESTART
                    playAnimation()
                }.lparams {
                    // Pinning all four sides to the parent centres the animation both horizontally
                    // and vertically.
                    topToTop = PARENT_ID
                    bottomToBottom = PARENT_ID
                    startToStart = PARENT_ID
                    endToEnd = PARENT_ID
                }

                textView(R.string.journey_start_loading) {

                }.lparams {
                    // Only the bottom and both sides are pinned, so the text is centred
                    // horizontally and sits 20 dp, converted to pixels by dip, above the bottom
                    // edge.
                    bottomToBottom = PARENT_ID
                    bottomMargin = dip(20)
                    startToStart = PARENT_ID
                    endToEnd = PARENT_ID
                }
            }.lparams(width = matchParent, height = matchParent)
        }
    }

}
