/*
 * Writes the user's totalPoints, formatted through the profile_points_amount string resource, into
 * a TextView.
 */
package cz.cd.volnocas.ui.fragment.settings

import android.widget.TextView
import cz.cd.volnocas.R
import cz.cd.volnocas.domain.storage.local.prefs.model.AppUser

internal class PointsTextBinder(private val textView: TextView) : (AppUser?) -> Unit {
    override fun invoke(user: AppUser?) {
        // A null user makes the whole expression null, which clears the text instead of keeping
        // old points.
        textView.text = user?.let {
            textView.resources.getString(R.string.profile_points_amount, it.totalPoints)
        }
    }
}
