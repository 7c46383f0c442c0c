/*
 * Converts a length in meters into a Distance in the requested unit system, either from a raw
 * meter value or by first measuring between two coordinates. A converter is picked per system on
 * each call. Because the when has no else branch, every DistanceSystem value must have its own
 * branch.
 */
package cz.ixrelia.common.manager

import cz.ixrelia.common.extension.distanceTo
import cz.ixrelia.common.manager.type.Distance
import cz.ixrelia.common.manager.type.DistanceSystem
import cz.ixrelia.common.model.LatLng

object DistanceManager {

    fun calculateDistance(from: LatLng, to: LatLng, system: DistanceSystem): Distance {
        // The result of distanceTo is passed on as meters.
        return getDistance(from.distanceTo(to), system)
    }

    fun getDistance(meterDistance: Float, system: DistanceSystem): Distance =
        getDistanceConverter(system).convert(meterDistance)

    /**
     * Creates a new stateless anonymous converter on every call.
     */
    private fun getDistanceConverter(system: DistanceSystem) = when (system) {
        DistanceSystem.METRIC -> object : IDistanceConverter {
            override fun convert(meters: Float) = Distance.Metric.fromMeters(meters)
        }
        DistanceSystem.IMPERIAL -> object : IDistanceConverter {
            override fun convert(meters: Float) = Distance.Imperial.fromMeters(meters)
        }
    }

    private interface IDistanceConverter {
        fun convert(meters: Float): Distance
    }
}
