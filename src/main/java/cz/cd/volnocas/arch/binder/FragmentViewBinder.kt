/*
 * Fragment counterpart of the activity binder. The fragment looks up the view model and observes
 * its commands. The component then builds a view for the fragment instead of setting activity
 * content.
 */
package cz.cd.volnocas.arch.binder

import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData

import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.ReactiveViewModel
import cz.cd.volnocas.arch.component.StateViewComponent
import cz.cd.volnocas.common.extension.view.createView
import cz.cd.volnocas.common.extension.view.getViewModel

import kotlin.reflect.KClass

class FragmentViewBinder<VM : ReactiveViewModel<State, VCEvent>, State : Any, VCEvent : Any>(
        fragment: Fragment,
        viewModelClass: KClass<VM>,
        uiFactory: (LiveData<State>, EventProcessor) -> StateViewComponent<State>,
        componentHandler: (VCEvent) -> Unit = {}
) : StateViewBinder<VM, State, VCEvent, Fragment>(fragment, viewModelClass, uiFactory, componentHandler) {

    // The view model is resolved through the fragment, so its scope is whatever getViewModel gives
    // for a fragment owner.
    override fun createViewModel(): VM = owner.getViewModel(viewModelClass)

    // Returns the root view without attaching it, and the first call also builds the view model.
    fun createView(): View = ui.createView(owner)
}
