/*
 * Shows a template's total reward as text.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import android.widget.TextView

import cz.cd.volnocas.domain.network.entity.ApiFullTemplate

internal class TotalRewardSetter(
    private val tvData: TextView
) : Function1<ApiFullTemplate?, Unit> {

    override fun invoke(template: ApiFullTemplate?) {
        // A null template or reward sets the field to an empty string.
        tvData.text = template?.totalReward?.toString() ?: ""
    }
}
