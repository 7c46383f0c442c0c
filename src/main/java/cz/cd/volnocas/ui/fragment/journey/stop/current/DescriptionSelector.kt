/*
 * Extracts the stop description, which is null when the stop data or the stop is absent; visible
 * only inside this file.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.current

private object DescriptionSelector

    : (JourneyStopCurrentState) -> String? {

    override fun invoke(state: JourneyStopCurrentState): String? {
        return state.stopData?.stop?.description
    }
}
