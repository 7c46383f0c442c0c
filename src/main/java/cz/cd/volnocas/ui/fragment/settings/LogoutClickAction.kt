package cz.cd.volnocas.ui.fragment.settings

import android.view.View

/**
 * Click on the auth item of a signed-in user: asks for the sign-out.
 */
internal class LogoutClickAction(ui: SettingsUI) : View.OnClickListener by ClickListenerAdapter(SignOutClick(ui))
