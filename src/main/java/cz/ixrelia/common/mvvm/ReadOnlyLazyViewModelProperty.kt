/*
 * Base for lazy delegates that produce ViewModels, adding a helper that takes the factory from an
 * Application implementing HasViewModelFactory.
 */
package cz.ixrelia.common.mvvm

import android.app.Application

abstract class ReadOnlyLazyViewModelProperty<R, T> : ReadOnlyLazyProperty<R, T>() {

    protected fun Application.requireViewModelFactory(): ViewModelFactory {
        // Throws both when the Application lacks the interface and when it returns a null factory.
        return (this as? HasViewModelFactory)?.viewModelFactory
                ?: throw IllegalArgumentException("Application does not implement HasViewModelFactory")
    }
}
