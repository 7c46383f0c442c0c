/*
 * True only for a sent, selected answer that is incorrect; no selection yields false.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.current

object SentIncorrectAnswerSelector

    : (JourneyStopCurrentState) -> Boolean {

    override fun invoke(state: JourneyStopCurrentState): Boolean {
        return with(state) { answerSend && selectedAnswer?.isCorrect == false }
    }
}
