package cz.cd.volnocas.ui.fragment.profile

import androidx.appcompat.widget.AppCompatTextView
import cz.cd.volnocas.R
import cz.cd.volnocas.domain.extension.isLoggedIn
import cz.cd.volnocas.domain.storage.local.prefs.model.AppUser
import org.jetbrains.anko.textColorResource

/**
 * Dim text if the user is not logged in: colours the text as a headline when logged in and as
 * disabled otherwise; a null user takes the disabled colour.
 */
class TextColorBinder(
    private val textView: AppCompatTextView
) : (AppUser?) -> Unit by { user ->
    textView.textColorResource = (
        when (user.isLoggedIn) {
            // The headline colour is for a logged-in user; disabledOverlay dims the text
            // otherwise.
            true -> R.color.textview_headline

            false -> R.color.disabledOverlay
        }
    )
}
