// Stand-in for Anko's internals.AnkoInternals: noGetter and the view-adding plumbing the factories use.
package org.jetbrains.anko.internals

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import org.jetbrains.anko.AnkoContext

object AnkoInternals {
    const val NO_GETTER = "Property does not have a getter"

    /**
     * noGetter, getContext and addView throw standard Java exceptions in this stub, where Anko
     * throws its own AnkoException.
     */
    fun noGetter(): Nothing = throw UnsupportedOperationException(NO_GETTER)

    fun getContext(manager: ViewManager): Context = when (manager) {
        is ViewGroup -> manager.context
        is AnkoContext<*> -> manager.ctx
        else -> throw IllegalArgumentException("$manager is not a ViewGroup or AnkoContext")
    }

    fun wrapContextIfNeeded(ctx: Context, theme: Int): Context =
        if (theme == 0 || (ctx is ContextThemeWrapper && ctx.themeResId == theme)) ctx else ContextThemeWrapper(ctx, theme)

    fun <T : View> addView(manager: ViewManager, view: T) {
        when (manager) {
            is ViewGroup -> manager.addView(view)
            is AnkoContext<*> -> manager.addView(view, null)
            else -> throw IllegalArgumentException("$manager is not a ViewGroup or AnkoContext")
        }
    }
}
