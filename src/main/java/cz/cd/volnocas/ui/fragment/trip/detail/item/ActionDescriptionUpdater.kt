/*
 * Sets the hint under the trip's main action button. Interactive templates show it and all others
 * hide it. The string is chosen from the download flag and the state of the last journey.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import android.view.View
import android.widget.TextView

import cz.cd.volnocas.R
import cz.cd.volnocas.domain.network.entity.ApiFullTemplate
import cz.cd.volnocas.domain.network.entity.isInteractive
import cz.cd.volnocas.domain.storage.local.db.model.DbJourneyData

import org.jetbrains.anko.textResource

internal class ActionDescriptionUpdater(
	private val textView: TextView
) : ((Boolean, ApiFullTemplate?, DbJourneyData?) -> Unit) {

	override fun invoke(downloaded: Boolean, template: ApiFullTemplate?, lastJourney: DbJourneyData?) {
		textView.visibility = if (template?.type.isInteractive()) View.VISIBLE else View.GONE

		// Branches are checked in order, so a trip that is not downloaded gets the download hint
		// even if a finished or paused journey exists. A null journey, or one neither finished nor
		// paused, falls through to the start hint.
		val textResource = when {
			!downloaded -> {
				R.string.trip_detail_main_action_description_download
			}
			lastJourney?.journey?.isFinished == true -> {
				R.string.trip_detail_main_action_description_start_again
			}
			lastJourney?.journey?.isPaused == true -> {
				R.string.trip_detail_main_action_description_continue
			}
			else -> {
				R.string.trip_detail_main_action_description_start
			}
		}
		textView.textResource = textResource
	}
}
