package cz.cd.volnocas.ui.fragment.profile

import androidx.appcompat.widget.AppCompatTextView
import cz.cd.volnocas.R
import cz.cd.volnocas.domain.extension.isLoggedIn
import cz.cd.volnocas.domain.storage.local.prefs.model.AppUser
import org.jetbrains.anko.setTextColorResource

/**
 * Dim text if the user is not logged in
 */
class TextColorBinder(
    private val textView: AppCompatTextView
) : (AppUser?) -> Unit by { user ->
    textView.setTextColorResource(
        when (user.isLoggedIn) {
            // The headline colour is for a logged-in user; disabledOverlay dims the text
            // otherwise.
            true -> R.color.textview_headline

            false -> R.color.disabledOverlay
        }
    )
}
