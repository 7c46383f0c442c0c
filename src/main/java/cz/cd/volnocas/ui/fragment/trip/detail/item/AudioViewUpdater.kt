/*
 * Shows or hides the audio player for a trip and points it at the audio to play. It decides from
 * the API template and the locally stored trip data.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import android.net.Uri
import android.view.View

import cz.cd.volnocas.arch.component.StateViewComponent
import cz.cd.volnocas.domain.network.entity.ApiFullTemplate
import cz.cd.volnocas.domain.network.entity.TripType
import cz.cd.volnocas.domain.storage.local.db.model.DbTripData
import cz.cd.volnocas.domain.view.AudioView

internal class AudioViewUpdater(
    private val audioView: AudioView,
    private val scope: StateViewComponent<TripDetailItemState>.ViewScope,
) : (ApiFullTemplate?, DbTripData?) -> Unit {
    override fun invoke(
        template: ApiFullTemplate?,
        data: DbTripData?,
    ) {
        // Only SECRET trips with a non-empty audio string show the player. A null template also
        // hides it, because its type then compares as null.
        if (template?.type != TripType.SECRET || template.audio.isNullOrEmpty()) {
            audioView.visibility = View.GONE
            return
        }

        audioView.visibility = View.VISIBLE
        // Prefer the locally stored audio, fall back to the remote one
        val mainAudioUri = data?.trip?.getMainAudioUri(scope.ctx)
        audioView.setAudioUri(mainAudioUri ?: Uri.parse(template.audio))
    }
}
