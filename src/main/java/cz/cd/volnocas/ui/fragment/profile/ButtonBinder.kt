/*
 * Sets up a profile AppButton as a sign-in button: each call sets the sign-in label and a click
 * listener that sends SignIn through ProfileUI.
 */
package cz.cd.volnocas.ui.fragment.profile

import cz.cd.volnocas.R
import cz.cd.volnocas.domain.storage.local.prefs.model.AppUser
import cz.cd.volnocas.domain.view.AppButton
import org.jetbrains.anko.textResource

internal class ButtonBinder(
    private val appButton: AppButton,
    private val ui: ProfileUI
) : (AppUser?) -> Unit {

    override fun invoke(user: AppUser?) {
        appButton.textView.textResource = R.string.profile_do_sign_in
        appButton.setOnClickListener { ui.sendEvent(ProfileUI.Event.SignIn) }
    }
}
