package cz.cd.volnocas.arch

import android.view.View
import org.jetbrains.anko.AnkoContext

/**
 * The receiver of a component's view DSL: the Anko context it builds into, and the one step every
 * component implements, building its view.
 */
abstract class BaseViewScope<T>(context: AnkoContext<T>) : AnkoContext<T> by context {

    abstract fun doCreateView(): View
}
