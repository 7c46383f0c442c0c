/*
 * Base binder that ties a lifecycle owner to a reactive view model and a state-driven UI
 * component. All three are lazy and chained: reading ui builds the view model through the
 * subclass's createViewModel. That step subscribes onCommand to the command pipeline for the
 * owner's lifecycle. The component then receives the state LiveData and the event processor.
 */
package cz.cd.volnocas.arch.binder

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.ReactiveViewModel
import cz.cd.volnocas.arch.component.StateViewComponent

import kotlin.reflect.KClass

import timber.log.Timber

abstract class StateViewBinder<VM : ReactiveViewModel<State, Command>, State : Any, Command : Any, LO : LifecycleOwner>(
        protected val owner: LO,
        protected val viewModelClass: KClass<VM>,
        private val uiFactory: (LiveData<State>, EventProcessor) -> StateViewComponent<State>,
        private val componentHandler: (Command) -> Unit
) {
    /**
     * For example, a class named LoginViewModel gives the tag "Login", and a class with no simple
     * name falls back to "ViewModel".
     */
    private val tag: String by lazy {
        viewModelClass.simpleName?.removeSuffix("ViewModel")
                ?: "ViewModel"
    }

    private val viewModel: VM by lazy {
        createViewModel().apply {
            // This runs once inside lazy, so each binder has exactly one subscription, and it is
            // tied to the owner's lifecycle.
            commandPipeline.observe(owner, this@StateViewBinder::onCommand)
        }
    }

    protected val ui: StateViewComponent<State> by lazy {
        uiFactory(viewModel.state.liveData, viewModel.eventProcessor)
    }

    private fun onCommand(command: Command) {
        Timber.tag(tag).i("On Command: $command")
        componentHandler(command)
    }

    /**
     * Builds the view model on first use, even if ui was never read.
     */
    fun sendEvent(event: Any) {
        viewModel.eventProcessor.process(event)
    }

    /**
     * Gives the fragment this view model's event processor, so the fragment's events reach the
     * same view model.
     */
    fun <T : Fragment> createFragment(fragmentFactory: (EventProcessor) -> T): T = fragmentFactory(viewModel.eventProcessor)

    protected abstract fun createViewModel(): VM
}
