/*
 * Shows the earned points in a TextView through a formatted string resource.
 */
package cz.cd.volnocas.ui.fragment.finish

import android.widget.TextView

import cz.cd.volnocas.R

internal class FinishEarnedPointsText(
        private val view: TextView
) : (Int?) -> Unit {

    override fun invoke(points: Int?) {
        // A null count sets the text to null, which clears the view.
        view.text = points?.let {
            view.resources.getString(R.string.journey_finish_earn_x_points, points)
        }
    }

}
