/*
 * Makes a click on the edit text send a from-station event carrying the template's id. A null
 * template leaves the listener as it was.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import android.widget.EditText

import cz.cd.volnocas.domain.network.entity.ApiFullTemplate

internal class TrainConnectionFromClickBinder(private val editText: EditText,
                                              private val ui: TripDetailItemUI)
    : (ApiFullTemplate?) -> Unit {
    override fun invoke(apiTemplate: ApiFullTemplate?) {
        if (apiTemplate != null) {
            // The id must not be null. It is read once per call and kept by the listener.
            val travelOfferId = apiTemplate.id!!
            editText.setOnClickListener {
                ui.sendEvent(TripDetailItemUI.Event.TrainConnectionFromClicked(travelOfferId))
            }
        }
    }
}
