/*
 * Base for the scopes in which components build their views. Delegating to the given AnkoContext
 * exposes that context's ctx, owner and view-adding functions directly inside the DSL.
 */
package cz.cd.volnocas.arch

import android.view.View
import org.jetbrains.anko.AnkoContext

/**
 * The receiver of a component's view DSL: the Anko context it builds into, and the one step every
 * component implements, building its view.
 */
abstract class BaseViewScope<T>(context: AnkoContext<T>) : AnkoContext<T> by context {

    abstract fun doCreateView(): View

    /**
     * A helper scope of type [T] for this DSL, e.g. [ViewGroupScope], whose lparams fit a root view
     * that has no parent layout yet; [T] needs a constructor without arguments.
     */
    inline fun <reified T : Any> requireScope(): T = T::class.java.getDeclaredConstructor().newInstance()
}
