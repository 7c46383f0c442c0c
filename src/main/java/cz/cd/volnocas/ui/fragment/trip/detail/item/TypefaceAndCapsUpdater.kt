/*
 * Styles a text view for a trip template. The typeface comes from the UI's setProperTypeface
 * extension, which also receives a null template.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import android.widget.TextView

import cz.cd.volnocas.arch.component.StateViewComponent
import cz.cd.volnocas.domain.network.entity.ApiFullTemplate
import cz.cd.volnocas.domain.network.entity.TripType

private class TypefaceAndCapsUpdater(
    private val textView: TextView,
    private val ui: TripDetailItemUI,
    private val scope: StateViewComponent<TripDetailItemState>.ViewScope,
) : (ApiFullTemplate?) -> Unit {
    override fun invoke(template: ApiFullTemplate?) {
        textView.typeface = with(ui) { template.setProperTypeface(scope.ctx) }
        // All caps applies only when the raw tripType equals SECRET's value.
        textView.isAllCaps = template?.tripType == TripType.SECRET.value
    }
}
