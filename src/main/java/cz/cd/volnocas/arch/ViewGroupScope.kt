/*
 * Adds lparams extensions for any View that build plain ViewGroup.LayoutParams, either copied from
 * existing params, inflated from a Context and AttributeSet, or sized by width and height. The
 * variants that take init run it on the new params before they are assigned. Every variant returns
 * the receiver, so calls can be chained.
 */
package cz.cd.volnocas.arch

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

/**
 * The scope of all view groups.
 */
open class ViewGroupScope {

    fun <T: View> T.lparams(source: ViewGroup.LayoutParams?, init: ViewGroup.LayoutParams.() -> Unit): T {
        // Nullable arguments are unwrapped with !!, so passing null throws instead of falling back
        // to defaults.
        val params = ViewGroup.LayoutParams(source!!)
        params.init()
        layoutParams = params
        return this
    }

    fun <T: View> T.lparams(source: ViewGroup.LayoutParams?): T {
        layoutParams = ViewGroup.LayoutParams(source!!)
        return this
    }

    fun <T: View> T.lparams(c: Context?, attrs: AttributeSet?, init: ViewGroup.LayoutParams.() -> Unit): T {
        val params = ViewGroup.LayoutParams(c!!, attrs!!)
        params.init()
        layoutParams = params
        return this
    }

    fun <T: View> T.lparams(c: Context?, attrs: AttributeSet?): T {
        layoutParams = ViewGroup.LayoutParams(c!!, attrs!!)
        return this
    }

    /**
     * Width and height default to WRAP_CONTENT, so lparams { } sizes the view to its content.
     */
    fun <T: View> T.lparams(width: Int = ViewGroup.LayoutParams.WRAP_CONTENT, height: Int = ViewGroup.LayoutParams.WRAP_CONTENT, init: ViewGroup.LayoutParams.() -> Unit): T {
        val params = ViewGroup.LayoutParams(width, height)
        params.init()
        layoutParams = params
        return this
    }

    fun <T: View> T.lparams(width: Int = ViewGroup.LayoutParams.WRAP_CONTENT, height: Int = ViewGroup.LayoutParams.WRAP_CONTENT): T {
        layoutParams = ViewGroup.LayoutParams(width, height)
        return this
    }
}
