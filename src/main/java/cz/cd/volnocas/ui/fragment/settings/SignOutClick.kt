/*
 * Turns any click into a SignOut event sent to the held SettingsUI; the clicked view itself is
 * ignored.
 */
package cz.cd.volnocas.ui.fragment.settings

import android.view.View

internal class SignOutClick(private val ui: SettingsUI) : (View) -> Unit {
    override fun invoke(view: View) {
        ui.sendEvent(SettingsUI.Event.SignOut)
    }
}
