/*
 * Binds a state-driven UI component to an AppCompatActivity. The activity looks up the view model
 * and serves as the lifecycle owner that receives commands. The component built from that view
 * model becomes the activity's content.
 */
package cz.cd.volnocas.arch.binder

import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData

import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.ReactiveViewModel
import cz.cd.volnocas.arch.component.StateViewComponent
import cz.cd.volnocas.common.extension.view.getViewModel

import kotlin.reflect.KClass

import org.jetbrains.anko.setContentView

class ActivityViewBinder<VM : ReactiveViewModel<State, VCEvent>, State : Any, VCEvent : Any>(
        activity: AppCompatActivity,
        viewModelClass: KClass<VM>,
        uiFactory: (LiveData<State>, EventProcessor) -> StateViewComponent<State>,
        componentHandler: (VCEvent) -> Unit = {}
) : StateViewBinder<VM, State, VCEvent, AppCompatActivity>(activity, viewModelClass, uiFactory, componentHandler) {
    // The view model is looked up through the activity, so anything that reads ui or calls
    // sendEvent first triggers this lookup and the command subscription.
    override fun createViewModel(): VM = owner.getViewModel(viewModelClass)

    // Reading ui here starts the lazy chain in StateViewBinder: the view model, its command
    // subscription, then the component built from its state.
    fun setContentView(): View = ui.setContentView(owner)
}
