/*
 * Writes the user's total points into a text view through the points amount string, or clears the
 * text when the user is null.
 */
package cz.cd.volnocas.ui.fragment.hall_of_fame.rank

import android.widget.TextView
import cz.cd.volnocas.R
import cz.cd.volnocas.domain.storage.local.prefs.model.AppUser

internal class PointsTextUpdater(private val textView: TextView) : (AppUser?) -> Unit {
    override fun invoke(user: AppUser?) {
        textView.text =
                if (user == null) {
                    null
                } else {
                    textView.resources.getString(
                            R.string.profile_points_amount,
                            user.totalPoints)
                }
    }
}
