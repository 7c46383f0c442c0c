/*
 * Builds a fragment view from a component that needs no state. The component receives the supplied
 * event processor.
 */
package cz.cd.volnocas.arch.binder

import android.view.View

import androidx.fragment.app.Fragment

import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.component.SimpleViewComponent
import cz.cd.volnocas.common.extension.view.createView

class SimpleFragmentBinder(
        val fragment: Fragment,
        val eventProcessor: EventProcessor,
        val uiFactory: (EventProcessor) -> SimpleViewComponent
) {
    /**
     * Because this is lazy, every createView call reuses the same component instance.
     */
    private val ui: SimpleViewComponent by lazy { uiFactory(eventProcessor) }

    fun createView(): View = ui.createView(fragment)
}
