/*
 * Writes a train connection date and time into an editable text field, formatted with the shared
 * display format from TripDetailItemUI. A null calendar clears the field.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import android.widget.EditText
import android.widget.TextView

import java.util.Calendar

internal class TrainConnectionDateTimeSetter(
    private val editText: EditText,
) : (Calendar?) -> Unit {
    override fun invoke(calendar: Calendar?) {
        editText.setText(
            calendar?.let {
                TripDetailItemUI.trainSearchConnectionDisplayFormat.format(it.time)
            },
            TextView.BufferType.EDITABLE,
        )
    }
}
