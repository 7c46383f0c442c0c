/*
 * Extracts the stop's name, which is null when the stop data or the stop is missing.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.current

object StopNameSelector

    : (JourneyStopCurrentState) -> String? {

    override fun invoke(state: JourneyStopCurrentState): String? {
        return state.stopData?.stop?.name
    }
}
