/*
 * Lets Anko-built children of a shimmer layout set FrameLayout parameters. Inside this layout's
 * DSL block, lparams makes the params and assigns them to the child. It returns the child so that
 * calls can be chained.
 */
package cz.cd.volnocas.common.extension.anko

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.facebook.shimmer.ShimmerFrameLayout

/**
 * Anko-style wrapper so children of this shimmer layout can call lparams and receive FrameLayout
 * parameters.
 */
open class _ShimmerFrameLayout(ctx: Context) : ShimmerFrameLayout(ctx) {
    /**
     * Both sizes default to WRAP_CONTENT. init runs on the params before they are assigned, so it
     * can set gravity or margins.
     */
    inline fun <T: View> T.lparams(width: Int = FrameLayout.LayoutParams.WRAP_CONTENT,
                                   height: Int = FrameLayout.LayoutParams.WRAP_CONTENT,
                                   init: FrameLayout.LayoutParams.() -> Unit): T {
        val layoutParams = FrameLayout.LayoutParams(width, height)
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
