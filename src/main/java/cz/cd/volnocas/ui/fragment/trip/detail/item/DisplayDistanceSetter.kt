/*
 * Sets a text view to the template's display distance, formatted with the view scope's context.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import android.widget.TextView

import cz.cd.volnocas.arch.component.StateViewComponent
import cz.cd.volnocas.domain.extension.model.displayDistance
import cz.cd.volnocas.domain.network.entity.ApiFullTemplate

internal class DisplayDistanceSetter(
    private val tvData: TextView,
    private val scope: StateViewComponent<TripDetailItemState>.ViewScope
) : Function1<ApiFullTemplate?, Unit> {

    override fun invoke(template: ApiFullTemplate?) {
        // A null template clears the text, since the safe call yields null.
        tvData.text = template?.displayDistance(scope.ctx)
    }
}
