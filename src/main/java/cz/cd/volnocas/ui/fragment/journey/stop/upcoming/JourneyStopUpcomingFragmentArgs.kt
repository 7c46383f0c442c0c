/*
 * Carries the required stopId navigation argument and converts it to and from a Bundle under the
 * key "stopId".
 */
package cz.cd.volnocas.ui.fragment.journey.stop.upcoming

import android.os.Bundle
import androidx.navigation.NavArgs

data class JourneyStopUpcomingFragmentArgs(
    val stopId: Int
) : NavArgs {
    fun toBundle() = Bundle().apply {
        putInt("stopId", this@JourneyStopUpcomingFragmentArgs.stopId)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): JourneyStopUpcomingFragmentArgs {
            bundle.classLoader = JourneyStopUpcomingFragmentArgs::class.java.classLoader
            val stopId: Int
            // The key check is needed because getInt returns 0 for a missing key, which would pass
            // as a real stop id; with no default, a missing id throws instead.
            if (!bundle.containsKey("stopId")) {
                throw IllegalArgumentException("Required argument \"stopId\" is missing and does not have an android:defaultValue")
            } else {
                stopId = bundle.getInt("stopId")
            }
            return JourneyStopUpcomingFragmentArgs(stopId)
        }
    }
}
