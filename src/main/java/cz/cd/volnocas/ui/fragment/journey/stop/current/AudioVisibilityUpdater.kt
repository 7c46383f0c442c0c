/*
 * Shows the audio view and loads its URI only for secret trips whose stop resolves an audio URI;
 * in every other case the view is hidden.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.current

import android.net.Uri
import android.view.View
import cz.cd.volnocas.arch.component.StateViewComponent
import cz.cd.volnocas.domain.network.entity.TripType
import cz.cd.volnocas.domain.storage.local.db.model.DbTripStopData
import cz.cd.volnocas.domain.view.AudioView

class AudioVisibilityUpdater(

    private val scope: StateViewComponent<JourneyStopCurrentState>.ViewScope,
    private val audioView: AudioView

) : (Int?, DbTripStopData?) -> Unit {

    override fun invoke(tripType: Int?, stopData: DbTripStopData?) {
        // Resolving the URI needs the view scope's context; null stop data or a null stop gives a
        // null URI, which hides the view.
        val uri: Uri? = stopData?.stop?.getAudioUri(scope.ctx)

        if (tripType == TripType.SECRET.value && uri != null) {
            audioView.visibility = View.VISIBLE
            audioView.setAudioUri(uri)
        } else {
            // GONE rather than INVISIBLE, so the hidden player takes no layout space.
            audioView.visibility = View.GONE
        }
    }
}
