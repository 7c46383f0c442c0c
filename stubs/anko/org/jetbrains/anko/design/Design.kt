// Stand-in for Anko design: coordinatorLayout, appBarLayout, tabLayout, floatingActionButton and their containers.
package org.jetbrains.anko.design

import android.content.Context
import android.view.View
import android.view.ViewManager
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.wrapContent

/**
 * Each factory here passes theme 0 and takes no theme argument, while Anko also offers themed
 * variants, such as themedCoordinatorLayout, that take a theme resource.
 */
inline fun ViewManager.coordinatorLayout(init: _CoordinatorLayout.() -> Unit = {}): _CoordinatorLayout = ankoView(::_CoordinatorLayout, 0, init)
inline fun ViewManager.appBarLayout(init: _AppBarLayout.() -> Unit = {}): _AppBarLayout = ankoView(::_AppBarLayout, 0, init)
inline fun ViewManager.tabLayout(init: TabLayout.() -> Unit = {}): TabLayout = ankoView(::TabLayout, 0, init)
inline fun ViewManager.floatingActionButton(init: FloatingActionButton.() -> Unit = {}): FloatingActionButton = ankoView(::FloatingActionButton, 0, init)

open class _CoordinatorLayout(ctx: Context) : CoordinatorLayout(ctx) {
    inline fun <T : View> T.lparams(width: Int = wrapContent, height: Int = wrapContent, init: CoordinatorLayout.LayoutParams.() -> Unit = {}): T =
        apply { layoutParams = CoordinatorLayout.LayoutParams(width, height).apply(init) }
}

open class _AppBarLayout(ctx: Context) : AppBarLayout(ctx) {
    inline fun <T : View> T.lparams(width: Int = wrapContent, height: Int = wrapContent, init: AppBarLayout.LayoutParams.() -> Unit = {}): T =
        apply { layoutParams = AppBarLayout.LayoutParams(width, height).apply(init) }
}
