/*
 * Shows a distance in kilometres, formatted through the view scope's context.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import android.widget.TextView

import cz.cd.volnocas.arch.component.StateViewComponent
import cz.cd.volnocas.common.util.DistanceFormatter

internal class DistanceSetter(
    private val tvData: TextView,
    private val scope: StateViewComponent<TripDetailItemState>.ViewScope
) : Function1<Float?, Unit> {

    override fun invoke(distance: Float?) {
        // A missing distance shows a question mark rather than clearing the field.
        if (distance == null) {
            tvData.text = "?"
        } else {
            tvData.text = DistanceFormatter.formatKm(scope.ctx, distance)
        }
    }
}
