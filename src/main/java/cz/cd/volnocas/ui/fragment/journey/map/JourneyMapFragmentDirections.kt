/*
 * Builds the navigation actions that lead away from the journey map, and the private constructor
 * leaves the companion functions as the only way to get them. The visited and upcoming stop
 * actions put the stop id into a Bundle under "stopId". The current stop and finish actions carry
 * only an action id and no arguments.
 */
package cz.cd.volnocas.ui.fragment.journey.map

import android.os.Bundle

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import cz.cd.volnocas.R

class JourneyMapFragmentDirections private constructor() {
	private data class ToVisitedStop(val stopId: Int) : NavDirections {
		/**
		 * A new Bundle is built on every read, so a caller that changes it does not affect later
		 * reads.
		 */
		override val arguments: Bundle get() {
			val result = Bundle()
			result.putInt("stopId", this.stopId)
			return result
		}

		override val actionId: Int = R.id.toVisitedStop
	}

	private data class ToUpcomingStop(val stopId: Int) : NavDirections {
		override val arguments: Bundle get() {
			val result = Bundle()
			result.putInt("stopId", this.stopId)
			return result
		}

		override val actionId: Int = R.id.toUpcomingStop
	}

	companion object {
		fun toCurrentStop(): NavDirections = ActionOnlyNavDirections(R.id.toCurrentStop)
		fun toVisitedStop(stopId: Int): NavDirections = ToVisitedStop(stopId)
		fun toUpcomingStop(stopId: Int): NavDirections = ToUpcomingStop(stopId)
		fun toFinish(): NavDirections = ActionOnlyNavDirections(R.id.toFinish)
	}
}
