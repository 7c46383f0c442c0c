/*
 * Sets the profile description text and visibility from the user: anonymous users get a fixed
 * string, logged-in users without an active loyalty program get an HTML message with a link, and
 * anyone else gets no text.
 */
package cz.cd.volnocas.ui.fragment.profile

import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import cz.cd.volnocas.R
import cz.cd.volnocas.domain.extension.isLoggedIn
import cz.cd.volnocas.domain.storage.local.prefs.model.AppUser
import org.jetbrains.anko.textResource

internal class DescriptionBinder(
    private val textView: TextView
) : (AppUser?) -> Unit {

    override fun invoke(user: AppUser?) {
        val loggedIn = user.isLoggedIn
        when {
            !loggedIn -> textView.textResource = R.string.profile_description_anonymous
            user != null && !user.hasActiveLoyaltyProgram -> {
                textView.text = HtmlCompat.fromHtml(
                    textView.resources.getString(
                        R.string.profile_description_no_points,
                        textView.resources.getString(R.string.cd_no_points_url)
                    ), HtmlCompat.FROM_HTML_MODE_COMPACT
                )
                // Without LinkMovementMethod the HTML link would show but not respond to taps.
                textView.movementMethod = LinkMovementMethod.getInstance()
            }
            else -> textView.text = null
        }
        // Hides the view when the chosen text is null or blank, so the else branch collapses it.
        textView.visibility = if (textView.text.isNullOrBlank()) View.GONE else View.VISIBLE
    }
}
