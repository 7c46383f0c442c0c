/*
 * Selector that reports whether the state's stop data has a question.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.current

object HasQuestionSelector: (JourneyStopCurrentState) -> Boolean {

    /**
     * Absent stop data counts as having no question, so it yields false.
     */
    override fun invoke(state: JourneyStopCurrentState): Boolean = state.stopData?.hasQuestion() ?: false
}
