/*
 * Writes a station's name into the edit text as editable text. A null station passes a null name.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import android.widget.EditText
import android.widget.TextView

import cz.cd.volnocas.domain.model.TrainStation

internal class TrainStationTextBinder(private val editText: EditText)
    : (TrainStation?) -> Unit {

    override fun invoke(station: TrainStation?) {
        editText.setText(station?.name, TextView.BufferType.EDITABLE)
    }
}
