/*
 * Fills a text view with the not-next-stop warning, formatting the stop's order into a string
 * resource.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.upcoming

import android.widget.TextView

import cz.cd.volnocas.R
import cz.cd.volnocas.domain.storage.local.db.model.DbTripStopData

internal class JourneyStopUpcomingNotNextWarning(
    private val view: TextView
) : (DbTripStopData?) -> Unit {

    override fun invoke(data: DbTripStopData?) {
        // Null stop data leaves the text unchanged.
        data ?: return

        view.text = view.resources.getString(R.string.journey_stop_upcoming_not_next_warning_info, data.stop.order)
    }
}
