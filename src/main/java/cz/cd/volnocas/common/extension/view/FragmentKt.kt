/*
 * Fragment versions of the activity helpers: building Anko views, binding reactive or simple view
 * components, getting view models and finding navigation controllers. getViewModel reads the
 * factory from the hosting activity's application, so the fragment must be attached.
 * rootNavController goes through the activity's primaryNavController. childNavController instead
 * uses the primary navigation fragment of this fragment's child manager, so a nested host must be
 * set as primary.
 */
package cz.cd.volnocas.common.extension.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.ReactiveViewModel
import cz.cd.volnocas.arch.binder.FragmentViewBinder
import cz.cd.volnocas.arch.binder.SimpleFragmentBinder
import cz.cd.volnocas.arch.component.SimpleViewComponent
import cz.cd.volnocas.arch.component.StateViewComponent
import cz.ixrelia.common.extension.activityCompat
import cz.ixrelia.common.mvvm.HasViewModelFactory
import kotlin.jvm.java
import kotlin.reflect.KClass
import org.jetbrains.anko.AnkoComponent
import org.jetbrains.anko.AnkoContextImpl

/**
 * Passing false means the Anko view is only built and returned, not set as content. requireContext
 * throws if the fragment is detached.
 */
fun <T : Fragment> AnkoComponent<in T>.createView(fragment: T) =
    createView(
        AnkoContextImpl(fragment.requireContext(), fragment, false)
    )

fun <VM : ReactiveViewModel<State, VCEvent>, State : Any, VCEvent : Any> Fragment.bind(
    viewModelClass: KClass<VM>,
    uiFactory: (LiveData<State>, EventProcessor) -> StateViewComponent<State>,
    componentHandler: (VCEvent) -> Unit = {}
) = FragmentViewBinder(
    this,
    viewModelClass,
    uiFactory,
    componentHandler
)

fun <T : ViewModel> Fragment.getViewModel(viewModelKls: KClass<T>): T {
    val vmFactory =
        (requireActivity().application as? HasViewModelFactory)?.viewModelFactory
            ?: throw IllegalArgumentException(
                "Application does not implement HasViewModelFactory"
            )

    // The provider is scoped to this fragment, not to the activity, so sibling fragments each get
    // their own instance.
    return ViewModelProvider(this, vmFactory)[viewModelKls.java]
}

fun Fragment.bindSimple(
    eventProcessor: EventProcessor,
    uiFactory: (EventProcessor) -> SimpleViewComponent
) = SimpleFragmentBinder(this, eventProcessor, uiFactory)

inline fun <reified T : ViewModel> Fragment.getViewModel(): T = getViewModel(T::class)

/**
 * Throws when there is no activity or no visible NavHostFragment in it.
 */
val Fragment.rootNavController: NavController
    get() = activityCompat?.primaryNavController
        ?: throw IllegalStateException("Cannot find activity primary NavController. Check that it is properly bound.")

/**
 * Throws if the child manager has no primary navigation fragment.
 */
val Fragment.childNavController: NavController
    get() = childFragmentManager.primaryNavigationFragment?.findNavController()
        ?: throw IllegalStateException("No primaryNavigationFragment was set, cannot find NavController")
