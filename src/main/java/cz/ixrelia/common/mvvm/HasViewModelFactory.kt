/*
 * Implemented by an object, such as the Application, that can supply a ViewModelFactory, which may
 * be null.
 */
package cz.ixrelia.common.mvvm

interface HasViewModelFactory {

    val viewModelFactory: ViewModelFactory?
}
