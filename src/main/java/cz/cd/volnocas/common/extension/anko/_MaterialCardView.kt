/*
 * Gives views nested in a MaterialCardView DSL block a way to set their layout params. Both
 * lparams overloads build FrameLayout.LayoutParams with WRAP_CONTENT as the default width and
 * height. Each assigns the params to the receiver view and returns it for chaining.
 */
package cz.cd.volnocas.common.extension.anko

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.card.MaterialCardView

open class _MaterialCardView(ctx: Context) : MaterialCardView(ctx) {
    inline fun <T: View> T.lparams(width: Int = FrameLayout.LayoutParams.WRAP_CONTENT,
                                   height: Int = FrameLayout.LayoutParams.WRAP_CONTENT,
                                   init: FrameLayout.LayoutParams.() -> Unit): T {
        val layoutParams = FrameLayout.LayoutParams(width, height)
        // The init block can set FrameLayout fields such as gravity or margins before the params
        // are attached.
        layoutParams.init()
        this.layoutParams = layoutParams
        return this
    }

    fun <T: View> T.lparams(width: Int = FrameLayout.LayoutParams.WRAP_CONTENT,
                            height: Int = FrameLayout.LayoutParams.WRAP_CONTENT): T {
        this.layoutParams = FrameLayout.LayoutParams(width, height)
        return this
    }
}
