/*
 * Yields true only after an answer is sent and the selected answer is correct.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.current

object AnswerCorrectSelector : (JourneyStopCurrentState) -> Boolean
by { it.answerSend && it.selectedAnswer?.isCorrect == true }
