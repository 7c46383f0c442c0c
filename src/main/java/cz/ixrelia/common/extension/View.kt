/*
 * Switches visibility across a set of views, reads and writes transition names through ViewCompat,
 * animates a view's height and shows the soft keyboard. transitionPair builds on
 * transitionNameCompat and yields null when no name is set. The height animation writes each frame
 * into the layout params and settles visibility once it ends.
 */
package cz.ixrelia.common.extension

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.content.getSystemService
import androidx.core.util.Pair
import androidx.core.util.toAndroidXPair
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible

// Shows only the given view among the views of the array
fun Array<out View?>.display(view: View?) {
    // A null target leaves every view unchanged rather than hiding them all.
    if (null == view) return
    this.forEach {
        // Null entries are skipped; with views a, b, c and target b, only b stays visible.
        it?.isVisible = view == it
    }
}

var View.transitionNameCompat: String?
    set(value) {
        ViewCompat.setTransitionName(this, value)
    }
    get() = ViewCompat.getTransitionName(this)

val View.transitionPair: Pair<View, String>?
    get() = transitionNameCompat?.let { (this to it).toAndroidXPair() }

fun View.animateChangeHeight(newHeight: Int, dur: Long, cancelCurrentAnimation: Boolean = true, callback: (() -> Unit)? = null) {
    if (cancelCurrentAnimation) {
        this.animation?.cancel()
    }

    // Starts from the measured height, so a view that was never measured starts from zero.
    val va = ValueAnimator.ofInt(this.measuredHeight, newHeight)

    va.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(arg0: Animator) {
            // Shows the view as soon as it starts, so a GONE view can expand.
            visibility = View.VISIBLE
        }

        override fun onAnimationRepeat(arg0: Animator) {
        }

        override fun onAnimationEnd(arg0: Animator) {
        }

        override fun onAnimationCancel(arg0: Animator) {
        }
    })


    va.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            // Also runs after a cancel; a target of 0 ends GONE, any positive height ends VISIBLE,
            // and the callback follows.
            visibility = if (newHeight > 0) View.VISIBLE else View.GONE
            callback?.invoke()
        }
    })

    va.addUpdateListener { animation ->
        val v = this
        val layoutParams = v.getLayoutParams() as ViewGroup.LayoutParams
        // Each frame stores the interpolated height and requests a new layout pass.
        layoutParams.height = animation.animatedValue as Int
        v.requestLayout()
    }
    va.duration = dur
    va.start()
}

fun View.focusWithKeyboard() {
    // Posting defers the request to a later UI-thread message; it shows the keyboard for whichever
    // descendant holds focus, without requesting focus itself.
    post(object : Runnable {
        override fun run() {
            context
                .getSystemService<InputMethodManager>()
                ?.showSoftInput(this@focusWithKeyboard.findFocus(), 0)
        }
    })
}
