/*
 * Read-only view of a trip: description, author, pricing, sponsor, labels and scheduling. The date
 * helpers test a day against the trip's own startDate/endDate and against its list of TripDate
 * windows. closestDate picks the entry matching today, and tripDate exposes that pick. Image URIs
 * need a Context and are supplied by implementers.
 */
package cz.cd.volnocas.domain.model.entity

import android.content.Context
import android.net.Uri

import cz.cd.volnocas.common.extension.toCalendar
import cz.cd.volnocas.domain.extension.model.findById
import cz.cd.volnocas.domain.model.TripLabel
import cz.cd.volnocas.domain.network.entity.TripType
import cz.ixrelia.common.extension.isSameDay
import cz.ixrelia.common.model.LatLng

import java.text.ParseException
import java.util.Calendar
import java.util.Date

interface TripSimple {

    val id: Int

    val name: String
    val description: String
    val descriptionLong: String?
    val location: String?
    val expectedDuration: Int
    val difficulty: Int
    val tripType: Int?
    val type: TripType?
        get() = TripType.values().find { it.value == tripType }
    val audio: String?

    val authorId: String?
    val authorName: String?
    val authorRank: Int
    val authorRankTitle: String?

    val language: String?
    val version: Int
    val isGeneric: Boolean
    val isPlayful: Boolean
    val routeHidden: Boolean

    val startPointName: String?
    val endPointName: String?
    val startPoint: LatLng
    @get:Throws(ParseException::class)
    val updatedAt: Date
    @get:Throws(ParseException::class)
    val createdAt: Date?
    @get:Throws(ParseException::class)
    val lastVisit: Date?

    val startDate: Date?
    val endDate: Date?

    val hasDate: Boolean
        get() = startDate != null || endDate != null || tripDates?.size?.let { it > 0 } == true

    val price: Double
    val reward: Int
    val seo: String?

    val distance: Int
    val distanceToStart: Int
    val sponsor: String?
    val sponsorUrl: String?
    val sponsorLogoId: Int?

    @get:Throws(ParseException::class)
    val boughtAt: Date?

    val downloadCount: Int

    val pointCount: Int

    /**
     * Recomputed through closestDate on every read, so it follows the current day.
     */
    val tripDate: TripDate?
        get() = closestDate()

    val tripDates: List<TripDate>?
    val tripLabels: List<Long>
    /**
     * Ids for which findById returns null are dropped; the result keeps the order of tripLabels.
     */
    fun tripLabels(labelContainer: List<TripLabel>): List<TripLabel> {
        return tripLabels.mapNotNull { labelId ->
            labelContainer.findById(labelId)
        }
    }

    val isDone: Boolean
    val userRating: Int
    val fileSize: Long

    val securityAdvice: String?
    val totalReward: Int

    val extraImageIds: List<Int>
    val maxZoom: Int



    // Helper functions

    fun mainImage(context: Context): Uri?

    fun mainImageThumbnail(context: Context): Uri?

    fun mapPicture(context: Context): Uri?





    fun occursAtDate2(date: Date): Boolean {
        // The trip's own dates are checked first, and a match ends the search.
        if (occursAtDate(date)) {
            return true
        }
        val tripDates = tripDates
        if (tripDates != null) {
            // Returns true on the first entry that covers the date, or on the first entry whose
            // start lies after now.
            for (tripDate in tripDates) {
                if (tripDate.occursAtDate(date)) {
                    return true
                }

                // This compares against the current instant, not the given date, so any entry
                // starting in the future makes the trip count.
                if (tripDate.startDateParsed()?.after(Date()) == true) {
                    return true
                }
            }
        } else {
            // A null list counts as occurring, while an empty list falls through to false.
            return true
        }
        return false
    }

    /**
     * With both dates, any day before endDate matches, including days before startDate; with one
     * date, only that day matches. Example: for a 10–12 June window, 1 June is true.
     */
    fun occursAtDateOrLater(date: Date): Boolean {

        val calDate = Calendar.getInstance()
        calDate.time = date

        val calStartDate = startDate?.toCalendar()
        val calEndDate = endDate?.toCalendar()

        return if (calStartDate != null && calEndDate != null) {
            // both dates are present
            (calDate.before(calEndDate))
                    || (calDate.isSameDay(calStartDate) || calDate.isSameDay(calEndDate))
        } else if (calStartDate != null || calEndDate != null) {
            // only one date is present
            val calAnyDate = calStartDate ?: calEndDate!!
            calDate.isSameDay(calAnyDate)
        } else {
            false
        }
    }

    /**
     * Same inclusive day-window rules as TripDate.occursAtDate, applied to the trip's
     * already-parsed startDate and endDate.
     */
    fun occursAtDate(date: Date): Boolean {

        val calDate = Calendar.getInstance()
        calDate.time = date

        val calStartDate = startDate?.toCalendar()
        val calEndDate = endDate?.toCalendar()

        return if (calStartDate != null && calEndDate != null) {
            // both dates are present
            (calDate.before(calEndDate) && calDate.after(calStartDate))
                    || (calDate.isSameDay(calStartDate) || calDate.isSameDay(calEndDate))
        } else if (calStartDate != null || calEndDate != null) {
            // only one date is present
            val calAnyDate = calStartDate ?: calEndDate!!
            calDate.isSameDay(calAnyDate)
        } else {
            false
        }
    }

    fun closestDate(): TripDate? {
        val calToday =
            Calendar.getInstance()
        // Captured once, so every entry is compared against the same instant.
        calToday.time = Date()



        // Null when tripDates is null; an empty list also yields null, because the loop never
        // runs.
        return this.tripDates?.let { tripDates ->
            var closestTripDate: TripDate? = null
            var found = false
            tripDates.forEach { tripDate ->
                if (!found) {
                    val calStartDate =
                        tripDate.startDateParsed()?.toCalendar()
                    val calEndDate = tripDate.endDateParsed()?.toCalendar()

                    found =
                        if (calStartDate != null && calEndDate != null) {
                            // both dates are present
                            // either today is between start and end date or today is same as start or end date
                            (calToday.after(calStartDate) && calToday.before(calEndDate))
                                    || (calToday.isSameDay(calStartDate) || calToday.isSameDay(
                                calEndDate
                            ))
                        } else if (calStartDate != null || calEndDate != null) {
                            // only one date is present
                            val calAnyDate =
                                calStartDate ?: calEndDate!!
                            calToday.isSameDay(calAnyDate)
                        } else {
                            false
                        }

                    // Until a match is found, the result falls back to the first entry. Example:
                    // for entries on 1 May and 20 May, checking on 20 May returns the second
                    // entry, and checking on 5 May returns the first.
                    closestTripDate = if (found) {
                        // take the found date
                        tripDate
                    } else {
                        // take just any date (first)
                        this.tripDates?.firstOrNull()
                    }
                }
            }
            closestTripDate
        }
    }
}
