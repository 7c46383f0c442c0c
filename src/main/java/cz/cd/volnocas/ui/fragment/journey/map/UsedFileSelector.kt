package cz.cd.volnocas.ui.fragment.journey.map

import java.io.File

/**
 * Exposes the offline tile file from state, null when none is set.
 */
internal object UsedFileSelector : (JourneyMapState) -> File? {
    override fun invoke(state: JourneyMapState) =
        state.usedFile
}
