/*
 * Projects the question text, which is null without stop data.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.current

object QuestionTextSelector : (JourneyStopCurrentState) -> String?  by { it.stopData?.stop?.questionText }
