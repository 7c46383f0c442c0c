/*
 * Styles a text view for an API trip template.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import android.widget.TextView

import cz.cd.volnocas.arch.component.StateViewComponent
import cz.cd.volnocas.domain.network.entity.ApiFullTemplate
import cz.cd.volnocas.domain.network.entity.TripType

class TypefaceBinder(
        private val textView: TextView,
        private val ui: TripDetailItemUI,
    private val scope: StateViewComponent<TripDetailItemState>.ViewScope
) : (ApiFullTemplate?) -> Unit {
    override fun invoke(template: ApiFullTemplate?) {
        // The typeface comes from the ui's setProperTypeface extension, which is given the
        // template even when it is null.
        textView.typeface = with(ui) { template.setProperTypeface(scope.ctx) }
        // Only a SECRET trip type changes the size to 17 (scaled pixels); for other types the view
        // keeps whatever size it already had.
        if (template?.tripType == TripType.SECRET.value)
            textView.textSize = 17F
    }
}
