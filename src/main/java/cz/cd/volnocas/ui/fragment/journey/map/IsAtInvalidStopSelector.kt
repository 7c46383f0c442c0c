package cz.cd.volnocas.ui.fragment.journey.map

/**
 * Passes the invalid-stop flag through unchanged.
 */
internal object IsAtInvalidStopSelector : (JourneyMapState) -> Boolean {
    override fun invoke(state: JourneyMapState) = state.isAtInvalidStop
}
