/*
 * Reads the state's flag that tells whether this stop's answer was already sent.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.current

object AnswerSentSelector

    : (JourneyStopCurrentState) -> Boolean {

    override fun invoke(state: JourneyStopCurrentState): Boolean {
        return state.answerSend
    }
}
