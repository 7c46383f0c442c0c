/*
 * Fills a text view with the correct-answer message, formatted with the stop's question reward.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.current

import android.widget.TextView
import cz.cd.volnocas.R
import cz.cd.volnocas.domain.storage.local.db.model.DbTripStopData

class CorrectAnswerResultText(private val textView: TextView)

    : (DbTripStopData?) -> Unit {

    override fun invoke(stopData: DbTripStopData?) {
        // Null stop data sets the text to null, which clears the view.
        textView.text = stopData?.let {
            val questionReward = it.stop.questionReward
            textView.resources.getString(R.string.journey_stop_current_result_answer_correct, questionReward)
        }
    }
}
