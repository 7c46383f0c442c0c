/*
 * Carries the stop id navigation argument, writing it to and reading it from a bundle under the
 * key stopId.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.visited

import android.os.Bundle

import androidx.navigation.NavArgs

data class JourneyStopVisitedFragmentArgs(
    val stopId: Int
) : NavArgs {
    fun toBundle(): Bundle {
        val __result = Bundle()
        __result.putInt("stopId", this.stopId)
        return __result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): JourneyStopVisitedFragmentArgs {
            // Sets the class loader to this class's before any value is read.
            bundle.classLoader = JourneyStopVisitedFragmentArgs::class.java.classLoader
            val __stopId : Int
            // A bundle without stopId is rejected with IllegalArgumentException rather than
            // defaulting.
            if (bundle.containsKey("stopId")) {
                __stopId = bundle.getInt("stopId")
            } else {
                throw IllegalArgumentException("Required argument \"stopId\" is missing and does not have an android:defaultValue")
            }
            return JourneyStopVisitedFragmentArgs(__stopId)
        }
    }
}
