/*
 * Shows a template's expected duration as a rounded value from TimeFormatter.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import android.widget.TextView

import cz.cd.volnocas.common.util.TimeFormatter
import cz.cd.volnocas.domain.network.entity.ApiFullTemplate

internal class ExpectedDurationSetter(
    private val tvData: TextView
) : Function1<ApiFullTemplate?, Unit> {

    override fun invoke(template: ApiFullTemplate?) {
        // A null template or duration clears the text, because the whole let chain yields null.
        tvData.text = template?.expectedDuration?.let {
            TimeFormatter.formatToRoundedDuration(it)
        }
    }
}
