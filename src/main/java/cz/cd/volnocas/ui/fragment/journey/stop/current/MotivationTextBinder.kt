/*
 * Sets a text view's label from a Boolean: true selects the less-info string resource, false the
 * more-info one.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.current

import android.widget.TextView

import cz.cd.volnocas.R

import org.jetbrains.anko.setTextResource

class MotivationTextBinder(val textView: TextView) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        if (value) textView.setTextResource(R.string.journey_current_stop_motivation_less_info)
        else textView.setTextResource(R.string.journey_current_stop_motivation_more_info)
    }
}
