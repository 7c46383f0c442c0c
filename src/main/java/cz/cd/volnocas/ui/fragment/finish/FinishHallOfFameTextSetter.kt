/*
 * Sets a text view's label from a logged-in flag fixed at construction; FinishButtonTextUpdater
 * builds one per flag value.
 */
package cz.cd.volnocas.ui.fragment.finish

import android.widget.TextView

import cz.cd.volnocas.R

import org.jetbrains.anko.setTextResource

internal class FinishHallOfFameTextSetter(private val isLoggedIn: Boolean) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.setTextResource(
                if (isLoggedIn) {
                    R.string.journey_show_hall_of_fame
                } else {
                    R.string.journey_finish
                }
        )
    }

}
