/*
 * Base for components whose view follows a LiveData state. Each scope it creates receives that
 * LiveData and one shared observer list, and the scope's doCreateView delegates to the subclass's
 * createView extension.
 */
package cz.cd.volnocas.arch.component

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import cz.cd.volnocas.arch.DiffObserver
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.StateViewScope
import cz.cd.volnocas.arch.observer.internal.EmptyDiffObserver
import org.jetbrains.anko.AnkoContext

abstract class StateViewComponent<State : Any>(
    private val stateLiveData: LiveData<State>,
    eventProcessor: EventProcessor
) : ViewComponent<LifecycleOwner>(eventProcessor) {

    /**
     * Seeded with a single EmptyDiffObserver. The same list object is passed to every scope this
     * component creates, so they all share one set of observers.
     */
    private val innerObservers = mutableListOf<DiffObserver<State>>(EmptyDiffObserver())

    override fun createViewScope(ui: AnkoContext<LifecycleOwner>): ViewScope {
        return ViewScope(ui, stateLiveData, innerObservers)
    }

    abstract fun ViewScope.createView(): View

    inner class ViewScope(
        context: AnkoContext<LifecycleOwner>,
        stateLiveData: LiveData<State>,
        innerObservers: List<DiffObserver<State>>
    ) : StateViewScope<State>(context, stateLiveData, innerObservers) {

        override fun doCreateView(): View {
            return createView()
        }
    }
}
