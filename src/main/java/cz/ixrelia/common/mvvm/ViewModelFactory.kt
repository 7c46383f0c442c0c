/*
 * ViewModelProvider.Factory that builds ViewModels from an injected map of ViewModel class to
 * Provider, looking for an exact key first and then for an assignable key.
 */
package cz.ixrelia.common.mvvm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
class ViewModelFactory @Inject constructor(private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        var creator = creators[modelClass]
        if (creator == null) {
            // With no exact match, the first map key that is a subclass of the requested class is
            // used; if two subclasses of a requested base class are registered, the map's
            // iteration order decides which one is built.
            for ((key, value) in creators) {
                if (modelClass.isAssignableFrom(key)) {
                    creator = value
                    break
                }
            }
        }
        if (creator == null)
            throw IllegalArgumentException("unknown model class $modelClass")
        try {
            @Suppress("UNCHECKED_CAST")
            return creator.get() as T
        } catch (e: Exception) {
            // Any failure inside the Provider is rethrown wrapped in a RuntimeException.
            throw RuntimeException(e)
        }
    }
}
