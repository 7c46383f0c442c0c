package cz.cd.volnocas.ui.fragment.profile

import androidx.appcompat.widget.AppCompatTextView
import cz.cd.volnocas.R
import cz.cd.volnocas.domain.extension.isLoggedIn
import cz.cd.volnocas.domain.storage.local.prefs.model.AppUser
import org.jetbrains.anko.textColorResource

/**
 * Colours the text as a headline when logged in and as disabled otherwise.
 */
internal class TextColorBinder(
    private val appTextView: AppCompatTextView
) : (AppUser?) -> Unit {

    override fun invoke(user: AppUser?) {
        // A null user takes the disabled colour.
        appTextView.textColorResource = if (user.isLoggedIn()) {
            R.color.textview_headline
        } else {
            R.color.disabledOverlay
        }
    }
}
