/*
 * Formats the user's totalPoints with the profile points string resource; a null user sets the
 * text to null.
 */
package cz.cd.volnocas.ui.fragment.profile

import android.widget.TextView
import cz.cd.volnocas.R
import cz.cd.volnocas.domain.storage.local.prefs.model.AppUser

class PointsTextBinder(
    private val textView: TextView
) : (AppUser?) -> Unit by {
    textView.text = it?.run { textView.resources.getString(R.string.profile_points_amount, totalPoints) }
}
