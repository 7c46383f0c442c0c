package cz.cd.volnocas.ui.fragment.profile

import android.widget.ImageView
import cz.cd.volnocas.domain.extension.isLoggedIn
import cz.cd.volnocas.domain.storage.local.prefs.model.AppUser

/**
 * Disable icon if the user is not logged in: enables the icon only for a logged-in user; a null
 * user disables it.
 */
class IconEnabledBinder(
    private val iconView: ImageView
) : (AppUser?) -> Unit by { user ->
    iconView.isEnabled = when (user.isLoggedIn) {
        // The enabled flag is exactly the isLoggedIn value; both cases are listed only for
        // readability.
        true -> true

        false -> false
    }
}
