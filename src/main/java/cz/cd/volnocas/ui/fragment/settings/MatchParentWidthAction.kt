/*
 * Stretches a settings item across its parent: when the scope's view is an ItemSettingsView, its
 * layout width is set to match parent, and any other view is left as it is.
 */
package cz.cd.volnocas.ui.fragment.settings

import android.view.View
import cz.cd.volnocas.arch.component.StateViewComponent
import cz.cd.volnocas.domain.view.ItemSettingsView
import org.jetbrains.anko.matchParent

private class MatchParentWidthAction(private val scope: StateViewComponent<SettingsState>.ViewScope) : (View) -> Unit {
    override fun invoke(view: View) {
        if (scope.view is ItemSettingsView) {
            scope.view.layoutParams.width = matchParent
        }
    }
}
