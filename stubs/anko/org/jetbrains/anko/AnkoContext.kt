// Stand-in for Anko commons: AnkoComponent, AnkoContext (create, createDelegate), AnkoContextImpl, setContentView.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager

interface AnkoComponent<in T> {
    fun createView(ui: AnkoContext<T>): View
}

interface AnkoContext<out T> : ViewManager {
    val ctx: Context
    val owner: T
    val view: View

    /**
     * This sets the params here, and removeView detaches the view from its parent; Anko's
     * AnkoContext throws UnsupportedOperationException from both.
     */
    override fun updateViewLayout(view: View, params: ViewGroup.LayoutParams) {
        view.layoutParams = params
    }

    override fun removeView(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
    }

    companion object {
        fun create(ctx: Context, setContentView: Boolean = false): AnkoContext<Context> = AnkoContextImpl(ctx, ctx, setContentView)
        fun <T> create(ctx: Context, owner: T, setContentView: Boolean = false): AnkoContext<T> = AnkoContextImpl(ctx, owner, setContentView)
        fun <T : ViewGroup> createDelegate(owner: T): AnkoContext<T> = DelegatingAnkoContext(owner)
    }
}

/** Holds the single root view built in it; with setContentView it becomes the owner activity's content. */
open class AnkoContextImpl<T>(override val ctx: Context, override val owner: T, private val setContentView: Boolean) : AnkoContext<T> {
    private var myView: View? = null

    override val view: View
        get() = myView ?: throw IllegalStateException("View was not set previously")

    override fun addView(view: View?, params: ViewGroup.LayoutParams?) {
        if (view == null) return
        check(myView == null) { "View is already set: $myView" }
        if (params != null) view.layoutParams = params
        myView = view
        // Here a context that is not an Activity is skipped silently, whereas Anko unwraps
        // ContextWrappers and throws IllegalStateException when it reaches no Activity.
        if (setContentView) ((owner as? Activity) ?: (ctx as? Activity))?.setContentView(view)
    }

    override fun removeView(view: View) {
        super.removeView(view)
        if (view === myView) myView = null
    }
}

/** Adds every view built in it to the owner view group. */
internal class DelegatingAnkoContext<T : ViewGroup>(override val owner: T) : AnkoContext<T> {
    override val ctx: Context = owner.context
    override val view: View = owner

    override fun addView(view: View?, params: ViewGroup.LayoutParams?) {
        if (params == null) owner.addView(view) else owner.addView(view, params)
    }
}

fun <T : Activity> AnkoComponent<T>.setContentView(activity: T): View = createView(AnkoContextImpl(activity, activity, true))
