/*
 * Extension helpers that attach listeners to Material and CoordinatorLayout views in Kotlin lambda
 * style. Two of them adapt a single lambda to the platform listener interface. The other two build
 * a listener object, run the init block on it to set its callbacks, and then register it.
 */
package org.jetbrains.anko.design.listeners

import android.view.MenuItem

import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout

fun AppBarLayout.onOffsetChanged(l: (appBarLayout: AppBarLayout?, verticalOffset: Int) -> Unit) {
    addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset -> l.invoke(appBarLayout, verticalOffset) })
}

fun TabLayout.onTabSelectedListener(init: __TabLayout_OnTabSelectedListener.() -> Unit) {
    val listener = __TabLayout_OnTabSelectedListener().apply(init)
    // This adds rather than replaces, so each call registers one more tab listener.
    addOnTabSelectedListener(listener)
}

@Suppress("WARNINGS", "DEPRECATION", "OVERRIDE_DEPRECATION")
fun BottomNavigationView.onNavigationItemSelected(l: (item: MenuItem?) -> Boolean) {
    // This replaces any earlier listener; the Boolean that l returns decides whether the tapped
    // item is shown as selected.
    setOnNavigationItemSelectedListener(BottomNavigationView.OnNavigationItemSelectedListener { item -> l.invoke(item) })
}

fun CoordinatorLayout.onHierarchyChangeListener(init: __ViewGroup_OnHierarchyChangeListener.() -> Unit) {
    val listener = __ViewGroup_OnHierarchyChangeListener().apply(init)
    // This replaces any earlier hierarchy listener on this layout.
    setOnHierarchyChangeListener(listener)
}
