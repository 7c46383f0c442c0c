/*
 * Converts a full trip template into database form, builds a trip completion request, and checks
 * whether the route's first and last stops coincide. toDbModel builds the trip row first and then
 * maps each child list with the template's id. As a result, every comment, elevation, stop and
 * date row points at the same trip. Stops go through ApiPoint.toDbModel, which nests path points,
 * answers and opening hours under each stop id. The other two functions only read the template.
 */
package cz.cd.volnocas.domain.extension.network.entity

import android.content.Context
import cz.cd.volnocas.domain.network.ApiConstants
import cz.cd.volnocas.domain.network.entity.ApiFullTemplate
import cz.cd.volnocas.domain.network.entity.ApiTripCompletionBody
import cz.cd.volnocas.domain.storage.local.db.model.DbTripData
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbTrip
import cz.cd.volnocas.domain.storage.local.db.model.entity.embedded.DbAuthor
import cz.cd.volnocas.domain.storage.local.db.model.entity.embedded.DbCoordinates
import cz.ixrelia.common.extension.distanceTo
import java.util.Date

fun ApiFullTemplate.toDbModel(context: Context): DbTripData = DbTripData().also { data ->
    val dbId = id
    // Arguments are positional, so their order must match the DbTrip constructor exactly; only the
    // last three are named. The picture and image values are resolved with the context, and a null
    // main image stays null.
    data.trip = DbTrip(dbId,
            DbAuthor(authorId,
                    authorName,
                    authorPicture(context),
                    authorRank,
                    authorRankTitle),
            distance,
            expectedDuration,
            isDone,
            isGeneric,
            location,
            name,
            userRating,
            boughtAt,
            createdAt,
            description,
            descriptionLong,
            downloadCount,
            endPointName,
            fileSize,
            language,
            lastVisit,
            mapPicture(context),
            maxZoom,
            pointCount,
            price,
            reward,
            securityAdvice,
            seo,
            DbCoordinates(startPoint),
            startPointName,
            totalReward,
            difficulty,
            mainImage(context)?.toString(),
            osmTiles,
            tripLabels,
            distanceToStart,
            routeHidden,
            sponsor,
            sponsorLogoId,
            sponsorUrl,
            version,
            extraImageIds,
            audio = audio,
            tripType = tripType,
            isPlayful = isPlayful)
    data.comments = comments.map { it.toDbModel(dbId) }.toMutableList()
    data.pathElevations = pathElevations.map { it.toDbModel(dbId) }.toMutableList()
    data.stops = points.map { it.toDbModel(context, dbId) }.toMutableList()
    // Only tripDates is nullable here; orEmpty turns a missing list into an empty one instead of
    // failing.
    data.tripDates = tripDates.orEmpty().map { it.toDbModel(dbId) }.toMutableList()
}

fun ApiFullTemplate.toSimpleTripCompletion(userRating: Int?, userComment: String?): ApiTripCompletionBody {
    // One timestamp is formatted once and used for both date fields, so they are always identical.
    val dateStr = ApiConstants.apiDateFormat.format(Date())
    // The three leading lists are sent empty and the rating and comment come from the caller. The
    // reward, name, distance, tiles and version are copied from the template.
    return ApiTripCompletionBody(emptyList(),
            emptyList(),
            emptyList(),
            id,
            dateStr,
            dateStr,
            userRating,
            0,
            reward,
            null,
            name,
            location,
            distance,
            expectedDuration,
            totalReward,
            osmTiles,
            userComment,
            version)
}

/**
 * Returns true when the first and last points lie closer together than the sum of their
 * tolerances. For example, tolerances 20 and 30 give 50, and a distance of 40 returns true. A
 * single point compares with itself, giving distance 0, which is false only if its tolerance is 0.
 */
fun ApiFullTemplate.hasSameStartStop(): Boolean {
    val firstPoint = points.firstOrNull()
    val lastPoint = points.lastOrNull()
    if (firstPoint != null && lastPoint != null) {
        val distance = firstPoint.latLng.distanceTo(lastPoint.latLng)
        val tolerance = firstPoint.tolerance + lastPoint.tolerance
        return distance < tolerance
    } else {
        return true
    }
}
