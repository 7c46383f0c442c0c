/*
 * Shows a load-error message that names the stored trip in a text view.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import android.widget.TextView

import cz.cd.volnocas.R
import cz.cd.volnocas.domain.storage.local.db.model.DbTripData

class LoadErrorDescriptionBinder(
        private val textView: TextView
) : (DbTripData?) -> Unit {
    override fun invoke(data: DbTripData?) {
        // When the data or its trip is null, the text is set to null, which clears it.
        textView.text = data?.trip?.let { trip ->
            textView.resources.getString(R.string.trip_detail_error_load_journey_description, trip.name)
        }
    }
}
