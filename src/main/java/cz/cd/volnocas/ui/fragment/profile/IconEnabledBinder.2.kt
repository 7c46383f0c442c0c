package cz.cd.volnocas.ui.fragment.profile

import android.widget.ImageView
import cz.cd.volnocas.domain.extension.isLoggedIn
import cz.cd.volnocas.domain.storage.local.prefs.model.AppUser

/**
 * Enables the icon only for a logged-in user; a null user disables it.
 */
internal class IconEnabledBinder(
    private val iconView: ImageView
) : (AppUser?) -> Unit {

    override fun invoke(user: AppUser?) {
        iconView.isEnabled = user.isLoggedIn()
    }
}
