package cz.cd.volnocas.ui.fragment.journey.map

object DisplayStopsSelector : (JourneyMapState) -> Boolean {

    /**
     * Whether the stop list is open.
     */
    override fun invoke(state: JourneyMapState): Boolean {
        return state.displayStops
    }
}
