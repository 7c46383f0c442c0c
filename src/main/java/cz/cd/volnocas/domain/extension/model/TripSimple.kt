/*
 * Derives display values for a simple trip: which distance icon to show, the travel distance, and
 * its formatted text. Icon choice depends on the trip's labels resolved against labelContainer.
 */
package cz.cd.volnocas.domain.extension.model

import android.content.Context
import cz.cd.volnocas.R
import cz.cd.volnocas.common.util.DistanceFormatter
import cz.cd.volnocas.domain.model.TripLabel
import cz.cd.volnocas.domain.model.entity.TripSimple
import cz.cd.volnocas.domain.network.entity.TripType

private const val cyclingIconName = "icobike"

fun TripSimple.isCyclingTrip(labelContainer: List<TripLabel>) =
        tripLabels(labelContainer).any { it.icon == cyclingIconName }

fun TripSimple.isVlakofandaTrip(labelContainer: List<TripLabel>) =
        tripLabels(labelContainer).any { it.id == 37L || it.id == 38L }

/**
 * The cycling check wins over the second label check. A null trip falls through to the default
 * distance icon.
 */
fun TripSimple?.getDistanceIcon(labelContainer: List<TripLabel>) =
    if (this?.isCyclingTrip(labelContainer) == true) R.drawable.ic_cykliste_24dp
    else if (this?.isVlakofandaTrip(labelContainer) == true) R.drawable.ic_vlakofanda_15dp
    else R.drawable.ic_distance_15dp

val TripSimple.travelDistance
    get() = if (pointCount == 2) distance * 2 else distance

/**
 * Event trips show "--" in the km format instead of a number.
 */
fun TripSimple.displayDistance(ctx: Context) = if (type == TripType.EVENT) ctx.getString(R.string.format_string_km, "--")
else DistanceFormatter.formatKm(ctx, travelDistance.toFloat())
