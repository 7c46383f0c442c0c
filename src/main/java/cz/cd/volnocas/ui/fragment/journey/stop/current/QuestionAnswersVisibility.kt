/*
 * Shows the answers only when the stop data has a question.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.current

object QuestionAnswersVisibility : (JourneyStopCurrentState) -> Boolean
by { it.stopData?.hasQuestion() == true }
