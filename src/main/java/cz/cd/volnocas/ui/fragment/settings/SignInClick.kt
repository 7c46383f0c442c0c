/*
 * Turns any click into a SignIn event sent to the held SettingsUI; the clicked view itself is
 * ignored.
 */
package cz.cd.volnocas.ui.fragment.settings

import android.view.View

internal class SignInClick(private val ui: SettingsUI) : (View) -> Unit {
    override fun invoke(view: View) {
        ui.sendEvent(SettingsUI.Event.SignIn)
    }
}
