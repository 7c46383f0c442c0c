/*
 * Shows the incorrect-answer message naming the first answer flagged correct, or a fallback
 * message when no such answer is found.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.current

import android.widget.TextView
import cz.cd.volnocas.R
import cz.cd.volnocas.domain.storage.local.db.model.DbTripStopData

class IncorrectAnswerText(private val textView: TextView)

    : (DbTripStopData?) -> Unit {

    override fun invoke(stopData: DbTripStopData?) {
        // Null stop data, no answers, no correct answer or a null answer text all lead to the
        // fallback, so the text is never left null.
        textView.text = stopData?.questionAnswers
            ?.find { it.isCorrect }
            ?.text
            ?.let { correctAnswerText -> textView.resources.getString(R.string.journey_stop_current_result_answer_incorrect, correctAnswerText) }
            ?: noCorrectAnswerText(textView)
    }

    private fun noCorrectAnswerText(view: TextView): String {
        return view.resources.getString(R.string.journey_stop_current_result_answer_incorrect_no_correct)
    }
}
