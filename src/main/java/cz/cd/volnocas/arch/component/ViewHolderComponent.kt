/*
 * Component for item views under a ViewGroup parent, and also a coroutine scope on the main
 * dispatcher. Callbacks registered with ViewScope.withItem during view creation all run on each
 * bindItem call. unbindItem, and removeView on the scope, cancel running coroutines.
 */
package cz.cd.volnocas.arch.component

import android.view.View
import android.view.ViewGroup
import cz.cd.volnocas.arch.BaseViewScope
import cz.cd.volnocas.arch.EventProcessor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import org.jetbrains.anko.AnkoContext

abstract class ViewHolderComponent<Item>(eventProcessor: EventProcessor) :
    ViewComponent<ViewGroup>(eventProcessor), CoroutineScope {

    private val itemObservers = mutableListOf<(Item) -> Unit>()

    /**
     * A SupervisorJob, so one failing child leaves its siblings and the job alive. Only children
     * are ever cancelled, so the component can launch again after unbinding.
     */
    private val job: CompletableJob = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    fun bindItem(item: Item) {
        itemObservers.forEach { it(item) }
    }

    fun unbindItem() {
        coroutineContext.cancelChildren()
    }

    abstract fun ViewScope.createView(): View

    inner class ViewScope(
        context: AnkoContext<ViewGroup>,
        private val itemObservers: MutableList<(Item) -> Unit>
    ) : BaseViewScope<ViewGroup>(context) {

        override fun doCreateView(): View {
            return createView()
        }

        override fun removeView(view: View) {
            super.removeView(view)
            this@ViewHolderComponent.coroutineContext.cancelChildren()
        }

        /**
         * Adds the block to the component's own list, so every later bindItem call reaches it in
         * registration order.
         */
        fun withItem(block: (Item) -> Unit) {
            itemObservers.add(block)
        }
    }

    override fun createViewScope(ui: AnkoContext<ViewGroup>): ViewScope {
        return ViewScope(ui, itemObservers)
    }
}
