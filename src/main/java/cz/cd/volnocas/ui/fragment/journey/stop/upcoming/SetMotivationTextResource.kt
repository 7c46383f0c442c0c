/*
 * Switches a text view's label between the motivation strings: true selects the less-info text,
 * and false selects the more-info text.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.upcoming

import android.widget.TextView

import cz.cd.volnocas.R

import org.jetbrains.anko.textResource

internal class SetMotivationTextResource(private val textView: TextView) : (Boolean) -> Unit {

    override fun invoke(viewState: Boolean) {
        textView.textResource = if (viewState) R.string.journey_upcoming_stop_motivation_less_info else R.string.journey_upcoming_stop_motivation_more_info
    }
}
