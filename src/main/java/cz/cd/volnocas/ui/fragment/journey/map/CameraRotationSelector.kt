package cz.cd.volnocas.ui.fragment.journey.map

/**
 * Exposes the state's camera rotation paired with its force flag.
 */
internal object CameraRotationSelector : (JourneyMapState) -> Pair<Float, Boolean> {
    override fun invoke(state: JourneyMapState) =
        state.cameraRotation
}
