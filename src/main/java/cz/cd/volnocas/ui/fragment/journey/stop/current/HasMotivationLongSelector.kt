/*
 * Selector that reads the hasMotivationLong flag from a JourneyStopCurrentState.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.current

object HasMotivationLongSelector : (JourneyStopCurrentState) -> Boolean {

    override fun invoke(state: JourneyStopCurrentState): Boolean = state.hasMotivationLong
}
