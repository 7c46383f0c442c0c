/*
 * Rebuilds the answer radio group from stop data. It adds one styled radio button per answer and
 * wires each button to the sent flag through AnswerSendSelector and AnswerRadioButtonBinder. It
 * reports a checked answer to the UI as a SelectAnswer event.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.current

import cz.cd.volnocas.R
import cz.cd.volnocas.arch.component.StateViewComponent
import cz.cd.volnocas.domain.storage.local.db.model.DbTripStopData
import org.jetbrains.anko._RadioGroup
import org.jetbrains.anko.dip
import org.jetbrains.anko.radioButton
import org.jetbrains.anko.textAppearance

class AnswersBinder(
  private val radioGroup: _RadioGroup,
  private val scope: StateViewComponent<JourneyStopCurrentState>.ViewScope,
  private val ui: JourneyStopCurrentUI
) : (DbTripStopData?) -> Unit by lambda@{
  /**
   * Clearing first means calling the binder again replaces the buttons rather than adding more.
   */
  radioGroup.removeAllViews()
  if (it == null) return@lambda
  /**
   * With null data or no answers the group stays empty.
   */
  val questionAnswers = it.questionAnswers ?: return@lambda
  for (answer in questionAnswers) {
    with(radioGroup) {
      radioButton {

        text = answer.text
        textAppearance = R.style.TextAppearance_Body3
        setButtonDrawable(R.drawable.selector_radio)
        setPadding(dip(14), 0, 0, 0)

        // Each button gets its own binder, so the icons and the disabled state follow the sent
        // flag.
        scope.observe(AnswerSendSelector, AnswerRadioButtonBinder(this, answer))
        compoundDrawablePadding = dip(14)

        // Only the newly checked button sends an event. The uncheck of the previous button is
        // ignored.
        setOnCheckedChangeListener { _, checked: Boolean ->
          if (checked) ui.sendEvent(JourneyStopCurrentUI.Event.SelectAnswer(answer))
        }

      }.lparams {
        topMargin = radioGroup.dip(9)
        bottomMargin = radioGroup.dip(9)
      }
    }
  }
}
