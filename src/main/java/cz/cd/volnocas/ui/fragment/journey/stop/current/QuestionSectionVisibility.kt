/*
 * Shows the question section only when the stop data has a question.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.current

object QuestionSectionVisibility : (JourneyStopCurrentState) -> Boolean
    by { it.stopData?.hasQuestion() == true }
