/*
 * Updates one answer radio button when the sent flag changes: it locks the button and marks the
 * result with an end-side icon.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.current

import android.widget.RadioButton
import cz.cd.volnocas.R
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbTripStopQuestionAnswer

class AnswerRadioButtonBinder(
  private val radioButton: RadioButton,
  private val answer: DbTripStopQuestionAnswer
) : (Boolean) -> Unit by { answerSent: Boolean ->

  radioButton.isEnabled = !answerSent

  // After sending, mark the chosen answer and the correct one
  val icon =
    if (answerSent && (radioButton.isChecked || answer.isCorrect)) {
      // The checked wrong answer gets the wrong icon, and the correct answer gets the correct icon
      // whether or not it was checked.
      if (answer.isCorrect) R.drawable.ic_answer_correct_14dp
      else R.drawable.ic_answer_wrong_14dp
    } else 0

  /**
   * An icon id of 0 clears any earlier end drawable.
   */
  radioButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
    0, 0, icon, 0
  )
}
