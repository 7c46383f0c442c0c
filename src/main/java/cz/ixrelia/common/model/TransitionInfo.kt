/*
 * Takes element keys mapped to views. applyTransitionNames sets each view's transition name from
 * its key. The first call to getTransitingElements or getSharedElements takes a one-time snapshot
 * of the names the views hold, so names must be applied before either getter is called. Views
 * without a transition name are left out of both results.
 */
package cz.ixrelia.common.model

import android.view.View
import cz.ixrelia.common.extension.transitionNameCompat

class TransitionInfo(private val data: Map<String, View>) {
    companion object {
        private val TAG = this::class.simpleName
    }

    private var initialized = false
    private val _elementToTransitionNameMap = mutableMapOf<String, String>()
    private val _transitionNameToViewMap = mutableListOf<Pair<View, String>>()
    fun getTransitingElements(): ElementTransitionMap {
        lazyInit()
        return ElementTransitionMap(_elementToTransitionNameMap)
    }

    fun getSharedElements(): Array<Pair<View, String>> {
        lazyInit()
        return _transitionNameToViewMap.toTypedArray()
    }

    fun applyTransitionNames(prefix: String?) {
        data.forEach { (it, view) ->
            val tName = prefix?.let { p -> "$p-$it" } ?: it
            view.transitionNameCompat = tName
        }
    }

    private fun lazyInit() {
        if (initialized)
            return

        // Fills both collections in one pass, so the shared-element array and the key map always
        // hold the same views.
        data.entries.forEach {
            val name = it.key
            val view = it.value
            val transitionName = view.transitionNameCompat
            if (transitionName != null) {
                _transitionNameToViewMap.add(view to transitionName)
                _elementToTransitionNameMap[name] = transitionName
            }
        }
        // Set only after the loop so that later calls reuse the snapshot instead of adding
        // duplicate pairs.
        initialized = true
    }
}
