package cz.cd.volnocas.ui.fragment.journey.map

object DisplayStopsSelector : (JourneyMapState) -> Boolean? {

    /**
     * Null means the state has no value yet, which differs from false.
     */
    override fun invoke(state: JourneyMapState): Boolean? {
        return state.displayStops
    }
}
