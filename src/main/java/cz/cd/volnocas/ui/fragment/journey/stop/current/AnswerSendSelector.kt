/*
 * Projects whether the current answer has already been sent.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.current

object AnswerSendSelector : (JourneyStopCurrentState) -> Boolean by { it.answerSend }
