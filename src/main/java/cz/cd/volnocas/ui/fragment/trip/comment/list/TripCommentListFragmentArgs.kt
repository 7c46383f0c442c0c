/*
 * Carries the required integer tripId for this screen. It writes the id into a Bundle under the
 * key tripId and reads it back, throwing IllegalArgumentException when the key is absent.
 */
package cz.cd.volnocas.ui.fragment.trip.comment.list

import android.os.Bundle

import androidx.navigation.NavArgs

data class TripCommentListFragmentArgs(
		val tripId: Int
) : NavArgs {

	@Suppress("CAST_NEVER_SUCCEEDS")
	fun toBundle(): Bundle {
		val result = Bundle()
		result.putInt("tripId", tripId)
		return result
	}

	companion object {
		@JvmStatic
		fun fromBundle(bundle: Bundle): TripCommentListFragmentArgs {
			bundle.classLoader = TripCommentListFragmentArgs::class.java.classLoader
			val __tripId : Int
			// Checked first because getInt returns 0 for a missing key, which would otherwise pass
			// silently as trip 0.
			if (bundle.containsKey("tripId")) {
				__tripId = bundle.getInt("tripId")
			} else {
				throw IllegalArgumentException("Required argument \"tripId\" is missing and does not have an android:defaultValue")
			}
			return TripCommentListFragmentArgs(__tripId)
		}
	}
}
