/*
 * Sets the primary button's label and click event from whether the stop has a question and whether
 * an answer was sent; each call rebinds both for the current inputs.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.current

import cz.cd.volnocas.R
import cz.cd.volnocas.domain.storage.local.db.model.DbTripStopData
import cz.cd.volnocas.domain.view.AppButton
import org.jetbrains.anko.setTextResource

class PrimaryButtonBinder(

    private val appButton: AppButton,
    private val ui: JourneyStopCurrentUI

) : (Boolean, DbTripStopData?) -> Unit {

    override fun invoke(answerSent: Boolean, stopData: DbTripStopData?) {
        // Missing stop data counts as having no question, which gives the visit-and-pass label and
        // event.
        if (stopData == null || !stopData.hasQuestion()) {
            appButton.textView.setTextResource(R.string.journey_stop_current_visit_and_pass)
            appButton.setOnClickListener { ui.sendEvent(JourneyStopCurrentUI.Event.NoAnswerAndPass) }
        } else {
            // With a question, the button confirms the answer first and offers Pass only once the
            // answer is sent.
            if (answerSent) {
                appButton.textView.setTextResource(R.string.journey_stop_current_pass)
                appButton.setOnClickListener { ui.sendEvent(JourneyStopCurrentUI.Event.Pass) }
            } else {
                appButton.textView.setTextResource(R.string.journey_stop_current_confirm)
                appButton.setOnClickListener { ui.sendEvent(JourneyStopCurrentUI.Event.SendAnswer) }
            }
        }
    }
}
