package cz.cd.volnocas.ui.fragment.journey.map

/**
 * Exposes whether the state asks for offline map tiles.
 */
internal object UseOfflineSelector : (JourneyMapState) -> Boolean {
    override fun invoke(state: JourneyMapState) =
        state.useOffline
}
