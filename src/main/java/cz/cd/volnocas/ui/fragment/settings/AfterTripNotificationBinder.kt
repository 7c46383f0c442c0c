/*
 * Pushes a Boolean into the given settings row's selected state, replacing whatever selection it
 * showed before.
 */
package cz.cd.volnocas.ui.fragment.settings

import cz.cd.volnocas.domain.view.ItemSettingsView

internal class AfterTripNotificationBinder(private val itemSettingsView: ItemSettingsView) : (Boolean) -> Unit {
    override fun invoke(selected: Boolean) {
        itemSettingsView.setSelected(selected)
    }
}
