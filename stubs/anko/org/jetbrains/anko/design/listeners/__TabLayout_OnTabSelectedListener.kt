// Stand-in for Anko design listeners: the TabLayout listener that onTabSelectedListener { } configures.
package org.jetbrains.anko.design.listeners

import com.google.android.material.tabs.TabLayout

/**
 * Callbacks left unset do nothing. Setting one again replaces the earlier callback.
 */
class __TabLayout_OnTabSelectedListener : TabLayout.OnTabSelectedListener {
    private var _onTabSelected: ((TabLayout.Tab?) -> Unit)? = null
    private var _onTabUnselected: ((TabLayout.Tab?) -> Unit)? = null
    private var _onTabReselected: ((TabLayout.Tab?) -> Unit)? = null

    override fun onTabSelected(tab: TabLayout.Tab?) { _onTabSelected?.invoke(tab) }
    override fun onTabUnselected(tab: TabLayout.Tab?) { _onTabUnselected?.invoke(tab) }
    override fun onTabReselected(tab: TabLayout.Tab?) { _onTabReselected?.invoke(tab) }

    fun onTabSelected(listener: (tab: TabLayout.Tab?) -> Unit) { _onTabSelected = listener }
    fun onTabUnselected(listener: (tab: TabLayout.Tab?) -> Unit) { _onTabUnselected = listener }
    fun onTabReselected(listener: (tab: TabLayout.Tab?) -> Unit) { _onTabReselected = listener }
}
