package cz.cd.volnocas.ui.fragment.journey.map

/**
 * Passes the progress flag through unchanged.
 */
internal object IsInProgressSelector : (JourneyMapState) -> Boolean {
    override fun invoke(state: JourneyMapState) = state.isInProgress
}
