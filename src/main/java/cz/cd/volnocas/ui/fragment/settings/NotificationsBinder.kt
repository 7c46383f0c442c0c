/*
 * Applies a nullable flag to a settings row. A null value skips the call, leaving the row's
 * previous selection untouched.
 */
package cz.cd.volnocas.ui.fragment.settings

import cz.cd.volnocas.domain.view.ItemSettingsView

internal class NotificationsBinder(private val itemSettingsView: ItemSettingsView) : (Boolean?) -> Unit {
    override fun invoke(selected: Boolean?) {
        selected?.let(itemSettingsView::setSelected)
    }
}
