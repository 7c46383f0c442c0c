/*
 * Root of the component classes. createView asks the subclass for a scope, times the scope's
 * doCreateView, logs the duration under the component's class name and returns the view. sendEvent
 * hands any object to the event processor.
 */
package cz.cd.volnocas.arch.component

import android.view.View
import cz.cd.volnocas.arch.BaseViewScope
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.common.durationOf
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContext
import timber.log.Timber

abstract class ViewComponent<T>(
    val eventProcessor: EventProcessor
) : AnkoComponent<T> {

    /**
     * Final, so every subclass goes through the timing and logging and varies only its scope.
     */
    final override fun createView(ui: AnkoContext<T>): View {
        val scope = createViewScope(ui)
        val (view, duration) = durationOf { scope.doCreateView() }
        Timber.tag("ViewComponentRender").i("Rendering of ${javaClass.simpleName} took ${duration}ms")
        return view
    }

    fun sendEvent(event: Any) {
        eventProcessor.process(event)
    }

    protected abstract fun createViewScope(ui: AnkoContext<T>): BaseViewScope<T>
}
