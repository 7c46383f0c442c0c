package cz.cd.volnocas.ui.fragment.settings

import android.view.View

/**
 * Click on the auth item while nobody is signed in: asks for the sign-in.
 */
internal class LoginClickAction(ui: SettingsUI) : View.OnClickListener by ClickListenerAdapter(SignInClick(ui))
