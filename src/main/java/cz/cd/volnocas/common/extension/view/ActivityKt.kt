/*
 * Extension functions that give an AppCompatActivity access to view models, view binders and its
 * navigation controller. getViewModel takes the ViewModel factory from the application, so the
 * application must implement HasViewModelFactory. The reified overload only forwards to the KClass
 * version. primaryNavController is read from primaryNavHost, which is the first visible
 * NavHostFragment in the support fragment manager.
 */
package cz.cd.volnocas.common.extension.view

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.ReactiveViewModel
import cz.cd.volnocas.arch.binder.ActivityViewBinder
import cz.cd.volnocas.arch.component.StateViewComponent
import cz.ixrelia.common.mvvm.HasViewModelFactory
import kotlin.jvm.java
import kotlin.reflect.KClass

/**
 * The default componentHandler drops every event that the view component sends.
 */
fun <VM : ReactiveViewModel<State, VCEvent>, State : Any, VCEvent : Any> AppCompatActivity.bind(
    viewModelClass: KClass<VM>,
    uiFactory: (LiveData<State>, EventProcessor) -> StateViewComponent<State>,
    componentHandler: (VCEvent) -> Unit = {}
) = ActivityViewBinder(
    this,
    viewModelClass,
    uiFactory,
    componentHandler
)

fun <T : ViewModel> AppCompatActivity.getViewModel(viewModelKls: KClass<T>): T {
    // If the application does not implement HasViewModelFactory, this throws
    // IllegalArgumentException and creates no view model.
    val vmFactory =
        (application as? HasViewModelFactory)?.viewModelFactory ?: throw IllegalArgumentException(
            "Application does not implement HasViewModelFactory"
        )

    // The provider is scoped to this activity. Repeated calls with the same class return the
    // stored instance, and the factory is used only when none exists yet.
    return ViewModelProvider(this, vmFactory)[viewModelKls.java]
}

inline fun <reified T : ViewModel> AppCompatActivity.getViewModel(): T = getViewModel(T::class)

/**
 * Null when no fragment in the support manager is a visible NavHostFragment, for example before
 * the host is added or while it is hidden.
 */
val AppCompatActivity.primaryNavHost: NavHostFragment?
    get() = supportFragmentManager.findNavHost()

val AppCompatActivity.primaryNavController: NavController?
    get() = primaryNavHost?.navController
