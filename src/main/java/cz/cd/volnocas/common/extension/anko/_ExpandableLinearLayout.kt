/*
 * Gives views nested in an ExpandableLinearLayout DSL block a way to set their layout params. Both
 * lparams overloads build LinearLayout.LayoutParams with WRAP_CONTENT as the default width and
 * height. Each assigns the params to the receiver view and returns that view, so calls can be
 * chained.
 */
package cz.cd.volnocas.common.extension.anko

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.github.aakira.expandablelayout.ExpandableLinearLayout

open class _ExpandableLinearLayout(ctx: Context) : ExpandableLinearLayout(ctx) {
    inline fun <T: View> T.lparams(width: Int = LinearLayout.LayoutParams.WRAP_CONTENT,
                                   height: Int = LinearLayout.LayoutParams.WRAP_CONTENT,
                                   init: LinearLayout.LayoutParams.() -> Unit): T {
        val layoutParams = LinearLayout.LayoutParams(width, height)
        // Because init runs before the params are assigned, any margins or weight it sets are
        // already in place when the view receives them.
        layoutParams.init()
        this.layoutParams = layoutParams
        return this
    }

    fun <T: View> T.lparams(width: Int = LinearLayout.LayoutParams.WRAP_CONTENT,
                              height: Int = LinearLayout.LayoutParams.WRAP_CONTENT): T {
        this.layoutParams = LinearLayout.LayoutParams(width, height)
        return this
    }
}
