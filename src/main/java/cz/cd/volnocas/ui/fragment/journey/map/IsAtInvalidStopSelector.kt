package cz.cd.volnocas.ui.fragment.journey.map

/**
 * Passes the invalid-stop flag through unchanged, null included.
 */
private object IsAtInvalidStopSelector : (JourneyMapState) -> Boolean? {
    override fun invoke(state: JourneyMapState) = state.isAtInvalidStop
}
