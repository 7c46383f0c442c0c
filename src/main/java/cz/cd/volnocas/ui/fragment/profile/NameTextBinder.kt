/*
 * Writes the user's display name into the text view for a logged-in user, otherwise the anonymous
 * profile string.
 */
package cz.cd.volnocas.ui.fragment.profile

import android.widget.TextView
import cz.cd.volnocas.R
import cz.cd.volnocas.domain.extension.isLoggedIn
import cz.cd.volnocas.domain.storage.local.prefs.model.AppUser

/**
 * Bind user name or anonymous fallback based on [AppUser.isLoggedIn]
 */
class NameTextBinder(private val textView: TextView) : (AppUser?) -> Unit by { user ->
    textView.text = when (user.isLoggedIn) {
        // The safe call is needed because user stays nullable here; a null displayName leaves the
        // text empty.
        true -> user?.displayName

        false -> textView.resources.getString(R.string.profile_user_anonymous)
    }
}
