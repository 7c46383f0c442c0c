/*
 * Shows a stop's question reward in a text view.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.current

import android.view.View
import android.widget.TextView

import cz.cd.volnocas.R
import cz.cd.volnocas.domain.storage.local.db.model.DbTripStopData

class QuestionPointsBinder(private val textView: TextView) : (DbTripStopData?) -> Unit {

    override fun invoke(data: DbTripStopData?) {
        // Null data or a null stop sets the text to null.
        textView.text = data?.stop?.let {
            textView.resources.getString(R.string.journey_stop_current_question_points, it.questionReward)
        }

        // Visibility depends only on hasQuestion, so a stop with a reward but no question stays
        // GONE.
        textView.visibility = if (data?.hasQuestion() == true) View.VISIBLE else View.GONE
    }
}
