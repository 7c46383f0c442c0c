/*
 * Puts the template's train connection text into an editable text field. A null template or a null
 * connection value clears the field.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import android.widget.EditText
import android.widget.TextView

import cz.cd.volnocas.domain.network.entity.ApiFullTemplate

internal class TrainConnectionTextSetter(
    private val editText: EditText,
) : (ApiFullTemplate?) -> Unit {
    override fun invoke(template: ApiFullTemplate?) {
        editText.setText(
            template?.trainConnection,
            TextView.BufferType.EDITABLE,
        )
    }
}
