/*
 * Adapts ViewGroup.OnHierarchyChangeListener to lambdas: the overloads that take a lambda store
 * it, and the platform callbacks forward to the stored lambda. A callback does nothing while no
 * lambda is set.
 */
package org.jetbrains.anko.design.listeners

import android.view.View
import android.view.ViewGroup

class __ViewGroup_OnHierarchyChangeListener : ViewGroup.OnHierarchyChangeListener {
    private var _onChildViewAdded: ((parent: View?, child: View?) -> Unit)? = null
    override fun onChildViewAdded(parent: View?, child: View?) {
        _onChildViewAdded?.invoke(parent, child)
    }

    /**
     * Calling this again replaces the earlier lambda, since only one lambda is kept for each
     * event.
     */
    fun onChildViewAdded(listener: (parent: View?, child: View?) -> Unit) {
        _onChildViewAdded = listener
    }

    private var _onChildViewRemoved: ((parent: View?, child: View?) -> Unit)? = null
    override fun onChildViewRemoved(parent: View?, child: View?) {
        _onChildViewRemoved?.invoke(parent, child)
    }

    fun onChildViewRemoved(listener: (parent: View?, child: View?) -> Unit) {
        _onChildViewRemoved = listener
    }

}
