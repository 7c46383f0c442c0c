/*
 * Sets a text describing the trip's kind from its template's type, point count and questions. A
 * null template leaves the view unchanged.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import android.widget.TextView

import cz.cd.volnocas.R
import cz.cd.volnocas.domain.network.entity.ApiFullTemplate
import cz.cd.volnocas.domain.network.entity.TripType
import cz.cd.volnocas.domain.network.entity.isInteractive

import org.jetbrains.anko.textResource

internal class TripTypeTextSetter(
	private val textView: TextView
) : ((ApiFullTemplate?) -> Unit) {

	override fun invoke(apiFullTemplate: ApiFullTemplate?) {
		if (apiFullTemplate == null) {
			return
		}

		// The first match wins. An EVENT template with two points gets the events text, not the
		// single stop text. A template matching no branch leaves the view's previous text in
		// place.
		val typeTextRes: Int? = when {
			apiFullTemplate.type == TripType.EVENT -> R.string.trip_detail_type_events
			apiFullTemplate.type == TripType.SIMPLE -> R.string.trip_detail_type_simple
			apiFullTemplate.points.size == 2 -> R.string.trip_detail_type_single_stop
			apiFullTemplate.hasQuestions() -> R.string.trip_detail_type_questions
			apiFullTemplate.type.isInteractive() -> R.string.trip_detail_type_multiple_stops
			else -> null
		}

		typeTextRes?.let { textView.textResource = it }
	}
}
