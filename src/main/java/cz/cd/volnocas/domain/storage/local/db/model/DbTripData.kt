/*
 * A Room relation result that loads one trip row together with its comments, path elevations,
 * dates and stops, and presents them as a TripSimple. Almost every interface member forwards to
 * the embedded trip row. The start and end dates instead come from the date that closestDate()
 * picks from the loaded data. All lateinit fields must be filled by Room before any member is
 * read; otherwise the access throws UninitializedPropertyAccessException.
 */
package cz.cd.volnocas.domain.storage.local.db.model

import android.content.Context
import android.net.Uri
import androidx.room.Embedded
import androidx.room.Relation
import cz.cd.volnocas.domain.model.entity.TripSimple
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbTrip
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbTripComment
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbTripPathElevation
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbTripStop
import cz.ixrelia.common.model.LatLng
import java.util.Date

class DbTripData : TripSimple {
    /**
     * The trip's columns are read from the same query row, and its tripId column is the parent key
     * for every relation below.
     */
    @Embedded lateinit var trip: DbTrip
    @Relation(parentColumn = "tripId", entityColumn = "tripId")
    lateinit var comments: List<DbTripComment>
    @Relation(parentColumn = "tripId", entityColumn = "tripId")
    lateinit var pathElevations: List<DbTripPathElevation>
    @Relation(parentColumn = "tripId", entityColumn = "tripId")
    override lateinit var tripDates: List<DbTripDate>
    /**
     * The entity argument tells Room to query DbTripStop rows and build each DbTripStopData from
     * them, because the list element type is not itself an entity.
     */
    @Relation(entity = DbTripStop::class, parentColumn = "tripId", entityColumn = "tripId")
    lateinit var stops: List<DbTripStopData>

    /**
     * Labels are stored on the trip row itself, not loaded through a relation.
     */
    override val tripLabels: List<Long>
        get() = trip.tripLabels

    /**
     * Stops are left out of this comparison, so two instances that differ only in their stops
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other is DbTripData) {
            return trip == other.trip && comments == other.comments && pathElevations == other.pathElevations && tripDates == other.tripDates
        }
        return false
    }

    override val audio: String?
        get() = trip.audio

    override val tripType: Int?
        get() = trip.tripType

    /**
     * The hash adds up the hashes of the same four parts that equals compares, so equal instances
     * produce equal hashes.
     */
    override fun hashCode(): Int {
        return trip.hashCode() + comments.hashCode() + pathElevations.hashCode() + tripDates.hashCode()
    }

    override val id: Int
        get() = trip.id

    override val version: Int
        get() = trip.version

    override val authorName: String
        get() = trip.authorName

    override val authorRank: Int
        get() = trip.authorRank

    override val authorRankTitle: String?
        get() = trip.authorRankTitle

    override val authorId: String
        get() = trip.authorId

    override val name: String
        get() = trip.name

    override val boughtAt: Date?
        get() = trip.boughtAt

    override val createdAt: Date
        get() = trip.createdAt

    override val updatedAt: Date
        get() = trip.updatedAt

    override val description: String
        get() = trip.description

    override val descriptionLong: String?
        get() = trip.descriptionLong

    override val difficulty: Int
        get() = trip.difficulty

    override val distance: Int
        get() = trip.distance

    override val distanceToStart: Int
        get() = trip.distanceToStart

    override val downloadCount: Int
        get() = trip.downloadCount

    override val endPointName: String?
        get() = trip.endPointName

    override val expectedDuration: Int
        get() = trip.expectedDuration

    override val extraImageIds: List<Int>
        get() = trip.extraImageIds

    override val fileSize: Long
        get() = trip.fileSize

    override val isDone: Boolean
        get() = trip.isDone

    override val isGeneric: Boolean
        get() = trip.isGeneric

    override val language: String
        get() = trip.language

    override val lastVisit: Date?
        get() = trip.lastVisit

    override val location: String
        get() = trip.location

    override val maxZoom: Int
        get() = trip.maxZoom

    override val pointCount: Int
        get() = trip.pointCount

    override val price: Double
        get() = trip.price

    /**
     * DbJourneyTripData awards this value only when every stop has been visited.
     */
    override val reward: Int
        get() = trip.reward

    override val securityAdvice: String
        get() = trip.securityAdvice

    override val seo: String
        get() = trip.seo

    override val sponsor: String?
        get() = trip.sponsor

    override val sponsorUrl: String?
        get() = trip.sponsorUrl

    override val isPlayful: Boolean
        get() = trip.isPlayful

    override val routeHidden: Boolean
        get() = trip.routeHidden

    override val userRating: Int
        get() = trip.userRating

    /**
     * Each image Uri is resolved by the trip row, using the supplied Context.
     */
    override fun mainImage(context: Context): Uri? {
        return trip.mainImage(context)
    }

    override fun mainImageThumbnail(context: Context): Uri? {
        return trip.mainImageThumbnail(context)
    }

    override fun mapPicture(context: Context): Uri? {
        return trip.mapPicture(context)
    }

    /**
     * Each read calls closestDate() again. The result is null whenever closestDate() returns null.
     */
    override val startDate: Date?
        get() = closestDate()?.startDateParsed()
    override val endDate: Date?
        get() = closestDate()?.endDateParsed()

    /**
     * The start point, name, sponsor logo and total reward are forwarded unchanged from the trip
     * row.
     */
    override val startPoint: LatLng
        get() = trip.startPoint
    override val startPointName: String?
        get() = trip.startPointName
    override val sponsorLogoId: Int?
        get() = trip.sponsorLogoId
    override val totalReward: Int
        get() = trip.totalReward

}
