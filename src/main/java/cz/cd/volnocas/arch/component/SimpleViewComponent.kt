/*
 * Base for components that build their view in an abstract createView extension, which the inner
 * ViewScope's doCreateView calls with itself as the receiver.
 */
package cz.cd.volnocas.arch.component

import android.view.View
import androidx.lifecycle.LifecycleOwner
import cz.cd.volnocas.arch.BaseViewScope
import cz.cd.volnocas.arch.EventProcessor
import org.jetbrains.anko.AnkoContext

abstract class SimpleViewComponent(eventProcessor: EventProcessor) :
    ViewComponent<LifecycleOwner>(eventProcessor) {

    abstract fun ViewScope.createView(): View

    inner class ViewScope(context: AnkoContext<LifecycleOwner>) :
        BaseViewScope<LifecycleOwner>(context) {

        override fun doCreateView(): View {
            return createView()
        }
    }

    /**
     * Returns a new scope on each call, bound to the given Anko context.
     */
    override fun createViewScope(ui: AnkoContext<LifecycleOwner>): ViewScope {
        return ViewScope(ui)
    }
}
