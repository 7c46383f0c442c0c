/*
 * Shows how many points a template has.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import android.widget.TextView

import cz.cd.volnocas.domain.network.entity.ApiFullTemplate

internal class PointsCountSetter(
    private val tvData: TextView
) : Function1<ApiFullTemplate?, Unit> {

    override fun invoke(template: ApiFullTemplate?) {
        // With no template or no points the old text stays, and an empty list shows 0.
        template?.points?.let {
            tvData.text = it.size.toString()
        }
    }
}
