/*
 * Shows a "last updated" line under a trip's details, formatted with the device's default date
 * style. The view is visible only when the template has something the date could refer to: a
 * contact, opening hours or an entry fee.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import android.view.View
import android.widget.TextView

import cz.cd.volnocas.R
import cz.cd.volnocas.domain.network.entity.ApiFullTemplate

import java.text.DateFormat

class UpdatedAtBinder(private val textView: TextView) : (ApiFullTemplate?) -> Unit {
    override fun invoke(data: ApiFullTemplate?) {
        // With a blank contact, no opening hours and an entryFee of "100", this is true; a null
        // template gives false.
        val hasContactsOrOpeningHoursOrPrice = !(data?.contact.isNullOrBlank())
                || data?.openingHours?.hasOpeningHours() == true
                || !(data?.entryFee.isNullOrBlank())
        textView.visibility = if (hasContactsOrOpeningHoursOrPrice) View.VISIBLE else View.GONE
        // A null updatedAt leaves the text as it was, while visibility is still set above.
        data?.updatedAt?.let { updatedAt ->
            val dateString = DateFormat.getDateInstance().format(updatedAt)
            textView.text = textView.resources.getString(R.string.trip_detail_last_updated_on, dateString)
        }
    }
}
