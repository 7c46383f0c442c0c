/*
 * Styles a trip-type text view: all caps for secret trips, with a typeface chosen by
 * TripDetailItemUI from the template.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import android.widget.TextView

import cz.cd.volnocas.arch.component.StateViewComponent
import cz.cd.volnocas.domain.network.entity.ApiFullTemplate
import cz.cd.volnocas.domain.network.entity.TripType

internal class TripTypeCapsTypeface(
        private val textView: TextView,
        private val ui: TripDetailItemUI,
        private val scope: StateViewComponent<TripDetailItemState>.ViewScope
) : (ApiFullTemplate?) -> Unit by ({
    /**
     * A null template or any other type string turns caps off.
     */
    textView.isAllCaps = it?.tripType == TripType.SECRET.value
    /**
     * The with block brings the UI's setProperTypeface extension into scope; it receives the
     * possibly null template.
     */
    textView.typeface = with(ui) { it.setProperTypeface(scope.ctx) }
})
