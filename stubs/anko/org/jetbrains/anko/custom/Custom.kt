// Stand-in for Anko's custom views: ankoView (build, init, add to parent) and customView<T>.
package org.jetbrains.anko.custom

import android.content.Context
import android.view.View
import android.view.ViewManager
import org.jetbrains.anko.internals.AnkoInternals

/** Creates the view in the parent's context (themed when theme != 0), applies init, then adds it to the parent. */
inline fun <T : View> ViewManager.ankoView(factory: (ctx: Context) -> T, theme: Int, init: T.() -> Unit): T {
    val view = factory(AnkoInternals.wrapContextIfNeeded(AnkoInternals.getContext(this), theme))
    view.init()
    AnkoInternals.addView(this, view)
    return view
}

/**
 * Only a constructor taking a single Context is tried; Anko falls back to a (Context,
 * AttributeSet) constructor.
 */
inline fun <reified T : View> ViewManager.customView(theme: Int = 0, init: T.() -> Unit = {}): T =
    ankoView({ T::class.java.getConstructor(Context::class.java).newInstance(it) }, theme, init)
