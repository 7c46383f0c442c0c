/*
 * Holds one trip template as decoded by Moshi from the JSON keys in the annotations and exposes it
 * through the TripSimple interface, with Parcelable support written by hand. Derived properties
 * parse the raw date strings with ApiConstants.apiDateFormat, build the start LatLng, and drop
 * null or non-positive image ids before ImageLinkManager turns them into links. writeToParcel and
 * CREATOR.createFromParcel must handle the same fields in the same order with the same encoding. A
 * nullable scalar is a 0/1 presence int followed by its value, a list is its size followed by its
 * elements, and a nullable list is flag, size, then elements. Adding, removing or reordering a
 * field means changing both methods together, or every later read is shifted.
 */
package cz.cd.volnocas.domain.network.entity

import android.content.Context
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import com.squareup.moshi.Json
import cz.cd.volnocas.domain.manager.ImageLinkManager
import cz.cd.volnocas.domain.model.entity.TripSimple
import cz.cd.volnocas.domain.network.ApiConstants
import cz.ixrelia.common.model.LatLng
import java.util.Date

/**
 * Represents template.
 */
data class ApiFullTemplate(
        @Json(name = "Distance")
        override val distance: Int,
        @Json(name = "DistanceToStart")
        override val distanceToStart: Int,
        @Json(name = "ExpectedDuration")
        override val expectedDuration: Int,
        @Json(name = "Id")
        override val id: Int,
        @Json(name = "IsDone")
        override val isDone: Boolean,
        @Json(name = "IsGeneric")
        override val isGeneric: Boolean,
        @Json(name = "Location")
        override val location: String,
        @Json(name = "Name")
        override val name: String,
        @Json(name = "RouteHidden")
        override val routeHidden: Boolean,
        @Json(name = "Sponsor")
        override val sponsor: String?,
        @Json(name = "SponsorLogoId")
        override val sponsorLogoId: Int?,
        @Json(name = "SponsorUrl")
        override val sponsorUrl: String?,
        @Json(name = "TripUserRating")
        override val userRating: Int,
        @Json(name = "Version")
        override val version: Int,
        @Json(name = "AuthorDisplayName")
        override val authorName: String,
        @Json(name = "AuthorPictureId")
        private val _authorPictureId: Int?,
        @Json(name = "AuthorRank")
        override val authorRank: Int,
        @Json(name = "AuthorRankName")
        override val authorRankTitle: String,
        @Json(name = "AuthorUserId")
        override val authorId: String,
        @Json(name = "BuyAt")
        val boughtAtStr: String?,
        @Json(name = "CreatedAt")
        val createdAtStr: String,
        @Json(name = "Description")
        override val description: String,
        @Json(name = "DescriptionLong")
        override val descriptionLong: String?,
        @Json(name = "DownloadCount")
        override val downloadCount: Int,
        @Json(name = "EndPointName")
        override val endPointName: String?,
        @Json(name = "ExtraImageIds")
        val _extraImageIds: List<Int?>,
        @Json(name = "ExtraImagesDescription")
        val _extraImageDescription: List<String>,
        @Json(name = "FileSize")
        override val fileSize: Long,
        @Json(name = "Language")
        override val language: String,
        @Json(name = "LastVisit")
        val lastVisitStr: String?,
        @Json(name = "MapPictureId")
        val _mapPictureId: Int?,
        @Json(name = "MaxZoom")
        override val maxZoom: Int,
        @Json(name = "PointCount")
        override val pointCount: Int,
        @Json(name = "Price")
        override val price: Double,
        @Json(name = "Reward")
        override val reward: Int,
        @Json(name = "SecurityAdvice")
        override val securityAdvice: String,
        @Json(name = "Seo")
        override val seo: String,
        @Json(name = "StartPointLat")
        val startPointLat: Double,
        @Json(name = "StartPointLng")
        val startPointLng: Double,
        @Json(name = "StartPointName")
        override val startPointName: String?,
        @Json(name = "TotalReward")
        override val totalReward: Int,
        @Json(name = "TripDifficulty")
        override val difficulty: Int,
        @Json(name = "TrainConnection")
        val trainConnection: String?,
        @Json(name = "TripMainImageId")
        val _mainImageId: Int?,
        @Json(name = "TripMainImageDescription")
        val mainImageDescription: String?,
        @Json(name = "TripKind")
        override val tripType: Int?,
        @Json(name = "TripEntryFee")
        val entryFee: String?,
        @Json(name = "TripContact")
        val contact: String?,
        @Json(name = "TripOpeningHours")
        val openingHours: ApiOpeningHours?,
        @Json(name = "Comments")
        val comments: List<ApiComment>,
        @Json(name = "OSMTiles")
        val osmTiles: String,
        @Json(name = "PathElevations")
        val pathElevations: List<ApiPathElevation>,
        @Json(name = "Points")
        private val _points: List<ApiPoint>,
        @Json(name = "TripLabels")
        override val tripLabels: List<Long>,
        @Json(name = "TripLabelsSeo")
        val tripLabelsSeo: List<ApiTripLabelSeo>,
        @Json(name = "Audio")
        override val audio: String?,
        @Json(name = "SimilarTrips")
        val similarTrips: List<ApiSimilarTrip>?,
        @Json(name = "TripDateList")
        override val tripDates: List<ApiTripDateList>?,
        @Json(name = "IsFavourite")
        val isFavorite: Boolean?,
        @Json(name = "Timetables")
        val timetables: List<ApiTimetable>?,
        @Json(name = "UserCanReceivePoints")
        val userCanReceivePoints: Boolean,
        @Json(name = "InteractiveText")
        val interactiveText: String?,
        @Json(name = "InteractiveImageId")
        val interactiveImageId: Int?,
) : Parcelable, TripSimple {

    // Parsed again on every read, with nothing cached; a null boughtAtStr yields a null date
    // without calling the formatter.
    override val boughtAt: Date?
        get() = boughtAtStr?.let { ApiConstants.apiDateFormat.parse(it) }

    // createdAtStr is non-null, so the formatter always runs here.
    override val createdAt: Date
        get() = createdAtStr.let { ApiConstants.apiDateFormat.parse(it) }

    // No separate update timestamp is decoded, so this always returns the creation date.
    override val updatedAt: Date
        get() = createdAt

    // Same null handling as boughtAt: no string means no date.
    override val lastVisit: Date?
        get() = lastVisitStr?.let { ApiConstants.apiDateFormat.parse(it) }

    // A new LatLng is built from the two decoded doubles on each access.
    override val startPoint: LatLng
        get() = LatLng(startPointLat, startPointLng)

    // Treats zero and negative ids as having no image, so _mainImageId 0 gives null and no link is
    // built. The raw value, 0 included, is still what gets parceled.
    private val mainImageId: Int?
        get() = _mainImageId?.takeIf { it > 0 }

    // isNullOrEmpty does not check for blanks, so a contact of " " still makes the contact section
    // visible.
    fun shouldContactsBeVisible(): Boolean {
        return !contact.isNullOrEmpty()
    }

    // Delegates to ApiOpeningHours.hasOpeningHours; when no opening hours were decoded the answer
    // is false.
    fun shouldOpeningHoursBeVisible(): Boolean {
        return openingHours?.hasOpeningHours() ?: false
    }

    // Same rule as contacts: only a null or zero-length fee hides the section.
    fun shouldEntryFeeBeVisible(): Boolean {
        return !entryFee.isNullOrEmpty()
    }

    // Unlike the template images, this id is not filtered for positive values; only null returns
    // null. Otherwise it returns a medium-quality profile link string from a fresh
    // ImageLinkManager.
    fun authorPicture(context: Context): String? = _authorPictureId?.let { imageId ->
        (ImageLinkManager(context)).getImageLink(
            imageId,
            ImageLinkManager.ImageType.USER_PROFILE,
            ImageLinkManager.Quality.MEDIUM
        )
    }

    // Uses the raw map id with only a null check and asks for a medium-quality TEMPLATE_MAP link
    // as a Uri.
    override fun mapPicture(context: Context): Uri? {
        return _mapPictureId?.let {
            ImageLinkManager(context).getImageLinkUri(
                it,
                ImageLinkManager.ImageType.TEMPLATE_MAP,
                ImageLinkManager.Quality.MEDIUM
            )
        }
    }

    // Full-size image: the filtered mainImageId at HIGHEST quality. It shares the id with
    // mainImageThumbnail and differs only in quality.
    override fun mainImage(context: Context): Uri? =
        mainImageId?.let {
            ImageLinkManager(context).getImageLinkUri(
                it,
                ImageLinkManager.ImageType.TEMPLATE,
                ImageLinkManager.Quality.HIGHEST
            )
        }

    // The LOW-quality variant of the same TEMPLATE link, for list thumbnails.
    override fun mainImageThumbnail(context: Context): Uri? {
        return mainImageId?.let {
            ImageLinkManager(context).getImageLinkUri(
                it,
                ImageLinkManager.ImageType.TEMPLATE,
                ImageLinkManager.Quality.LOW
            )
        }
    }

    // Drops nulls and non-positive ids, so [5, null, 0, 7] becomes [5, 7]. Positions shift, so
    // these no longer line up with _extraImageDescription.
    override val extraImageIds: List<Int>
        get() = _extraImageIds.filterNotNull().filter { it > 0 }

    // One HIGHEST-quality TEMPLATE_EXTRA link string per filtered id, in decoded order, without
    // descriptions.
    fun extraImages(context: Context): List<String> {
        return extraImageIds.map { extraImageUrl(context, it) }
    }

    // Shared by extraImages and allImages so both build extra-image links the same way.
    private fun extraImageUrl(
        context: Context,
        imageId: Int,
    ): String {
        return ImageLinkManager(context).getImageLink(
            imageId,
            ImageLinkManager.ImageType.TEMPLATE_EXTRA,
            ImageLinkManager.Quality.HIGHEST
        )
    }

    // Returns the main image first, then the extras, each paired with its description.
    fun allImages(context: Context): List<ApiImage> {
        val mainImage = mainImage(context)?.let { uri -> ApiImage(uri.toString(), mainImageDescription) }
        // Walks the raw id list with its index so each description stays tied to its original
        // position. With ids [null, 4] and descriptions ["a", "b"], the result is one image
        // described "b". getOrNull yields a null description when the description list is shorter.
        val extraImages = _extraImageIds
            .mapIndexedNotNull { i: Int, id: Int? ->
                id?.takeIf { it > 0 }?.let { extraImageId ->
                    ApiImage(
                        extraImageUrl(context, extraImageId),
                        _extraImageDescription.getOrNull(i)
                    )
                }
            }

        // Wrapping and filtering drops the main image when mainImage returned null, leaving only
        // the extras.
        return listOf(mainImage)
            .filterNotNull()
            .plus(extraImages)
    }

    // The main id, when positive, followed by the filtered extra ids; both parts use the same
    // positive-id rule as the image builders.
    private val allImageIds: List<Int>
        get() {
            return listOfNotNull(mainImageId) + extraImageIds
        }

    // Counts images without needing a Context. For main 3 and extras [null, 8, 0], this is 2.
    val allImageCount: Int
        get() = allImageIds.count()

    // Uses the order-sorted points. A point counts only when its question text is not blank and it
    // has at least one answer.
    fun hasQuestions(): Boolean {
        return points.any { !it.questionText.isNullOrBlank() && it.questionAnswers.isNotEmpty() }
    }

    // A null or non-positive logo id gives null. The inner return leaves the function directly
    // with the HIGHEST-quality SPONSOR_LOGO Uri.
    fun sponsorImageUrl(context: Context): Uri? {
        return sponsorLogoId?.takeIf { it > 0 }?.let {
            return ImageLinkManager(context).getImageLinkUri(it, ImageLinkManager.ImageType.SPONSOR_LOGO, ImageLinkManager.Quality.HIGHEST)
        }
    }

    // Same pattern as sponsorImageUrl, with INTERACTIVE_LOGO as the image type.
    fun interactiveImageUrl(context: Context): Uri? {
        return interactiveImageId?.takeIf { it > 0 }?.let {
            return ImageLinkManager(context).getImageLinkUri(it, ImageLinkManager.ImageType.INTERACTIVE_LOGO, ImageLinkManager.Quality.HIGHEST)
        }
    }

    // Start and end both come from whatever closestDate() returns, so they describe the same
    // entry; no entry means null for both.
    override val startDate: Date? get() = closestDate()?.startDateParsed()

    override val endDate: Date? get() = closestDate()?.endDateParsed()

    // True when any SEO label equals this exact string; the comparison is case-sensitive.
    override val isPlayful: Boolean
        get() = tripLabelsSeo.any { it.seo == "hrave" }

    // Sorted on every read and never stored, so _points keeps its decoded order, and that order is
    // what is parceled. sortedBy is stable, so points with equal order keep their input order.
    val points: List<ApiPoint>
        get() = _points.sortedBy { it.order }

    // Reads fields in exactly the order writeToParcel writes them; both sides must stay in step.
    companion object CREATOR : Parcelable.Creator<ApiFullTemplate> {
        /**
         * Named arguments are evaluated in the order written, which is what makes the sequential
         * parcel reads land on the right fields. Each "flag then value" expression reads the
         * presence int first and reads the value only when the flag is non-zero. Non-null strings
         * use !!, so a parcel holding null in one of those slots throws a NullPointerException.
         */
        override fun createFromParcel(source: Parcel): ApiFullTemplate = ApiFullTemplate(
                distance = source.readInt(),
                distanceToStart = source.readInt(),
                expectedDuration = source.readInt(),
                id = source.readInt(),
                isDone = source.readInt() != 0,
                isGeneric = source.readInt() != 0,
                location = source.readString()!!,
                name = source.readString()!!,
                routeHidden = source.readInt() != 0,
                sponsor = source.readString(),
                sponsorLogoId = if (source.readInt() == 0) null else source.readInt(),
                sponsorUrl = source.readString(),
                userRating = source.readInt(),
                version = source.readInt(),
                authorName = source.readString()!!,
                _authorPictureId = if (source.readInt() == 0) null else source.readInt(),
                authorRank = source.readInt(),
                authorRankTitle = source.readString()!!,
                authorId = source.readString()!!,
                boughtAtStr = source.readString(),
                createdAtStr = source.readString()!!,
                description = source.readString()!!,
                descriptionLong = source.readString(),
                downloadCount = source.readInt(),
                endPointName = source.readString(),
                _extraImageIds = List(source.readInt()) {
                    // Each element has its own presence flag, so [5, null] is stored as 2, then 1,
                    // 5, then 0. List fills the elements in index order, so their order is
                    // preserved.
                    return@List if (source.readInt() == 0) null else source.readInt()
                },
                _extraImageDescription = source.createStringArrayList()!!,
                fileSize = source.readLong(),
                language = source.readString()!!,
                lastVisitStr = source.readString(),
                _mapPictureId = if (source.readInt() == 0) null else source.readInt(),
                maxZoom = source.readInt(),
                pointCount = source.readInt(),
                price = source.readDouble(),
                reward = source.readInt(),
                securityAdvice = source.readString()!!,
                seo = source.readString()!!,
                startPointLat = source.readDouble(),
                startPointLng = source.readDouble(),
                startPointName = source.readString(),
                totalReward = source.readInt(),
                difficulty = source.readInt(),
                trainConnection = source.readString(),
                _mainImageId = if (source.readInt() == 0) null else source.readInt(),
                mainImageDescription = source.readString(),
                tripType = if (source.readInt() == 0) null else source.readInt(),
                entryFee = source.readString(),
                contact = source.readString(),
                openingHours = if (source.readInt() == 0) null else ApiOpeningHours.CREATOR.createFromParcel(source),
                comments = List(source.readInt()) { parcelableCreator<ApiComment>().createFromParcel(source) },
                osmTiles = source.readString()!!,
                pathElevations = List(source.readInt()) { ApiPathElevation.CREATOR.createFromParcel(source) },
                _points = List(source.readInt()) { ApiPoint.CREATOR.createFromParcel(source) },
                tripLabels = List(source.readInt()) { source.readLong() },
                tripLabelsSeo = List(source.readInt()) { ApiTripLabelSeo.CREATOR.createFromParcel(source) },
                audio = source.readString(),
                similarTrips = if (source.readInt() == 0) {
                    // A zero flag means no size int follows, matching the writer, which skips the
                    // size for null.
                    null
                } else {
                    // The size is read only after a non-zero flag, then that many trips are
                    // created in sequence.
                    List(source.readInt()) { ApiSimilarTrip.CREATOR.createFromParcel(source) }
                },
                tripDates = if (source.readInt() == 0) {
                    // Null dates consume only the flag.
                    null
                } else {
                    // The flag, size and elements mirror the tripDates block in writeToParcel.
                    List(source.readInt()) { ApiTripDateList.CREATOR.createFromParcel(source) }
                },
                isFavorite = if (source.readInt() == 0) null else source.readInt() != 0,
                timetables = if (source.readInt() == 0) {
                    // Null timetables consume only the flag.
                    null
                } else {
                    // The size and elements follow the flag, just as the writer emits them.
                    List(source.readInt()) { ApiTimetable.CREATOR.createFromParcel(source) }
                },
                userCanReceivePoints = source.readInt() != 0,
                interactiveText = source.readString(),
                interactiveImageId = if (source.readInt() == 0) null else source.readInt(),
        )

        /**
         * The standard array factory required by Parcelable.Creator; its slots start as null.
         */
        override fun newArray(size: Int): Array<ApiFullTemplate?> = arrayOfNulls(size)
    }

    // No special objects such as file descriptors are written, so the flags are 0.
    override fun describeContents(): Int = 0

    // The write order here defines the parcel layout that createFromParcel reads back field by
    // field.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(distance)
        dest.writeInt(distanceToStart)
        dest.writeInt(expectedDuration)
        dest.writeInt(id)
        // Booleans are stored as 1 or 0 and read back as "!= 0".
        dest.writeInt(if (isDone) 1 else 0)
        dest.writeInt(if (isGeneric) 1 else 0)
        dest.writeString(location)
        dest.writeString(name)
        dest.writeInt(if (routeHidden) 1 else 0)
        dest.writeString(sponsor)

        // A nullable int becomes a 0 flag alone, or a 1 flag followed by the value; the reader's
        // "if 0 null else readInt" depends on this.
        if (sponsorLogoId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(sponsorLogoId)
        }

        dest.writeString(sponsorUrl)
        dest.writeInt(userRating)
        dest.writeInt(version)
        dest.writeString(authorName)

        // Same flag-then-value encoding as the sponsor logo id.
        if (_authorPictureId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(_authorPictureId)
        }

        dest.writeInt(authorRank)
        dest.writeString(authorRankTitle)
        dest.writeString(authorId)
        dest.writeString(boughtAtStr)
        dest.writeString(createdAtStr)
        dest.writeString(description)
        dest.writeString(descriptionLong)
        dest.writeInt(downloadCount)
        dest.writeString(endPointName)
        // The size goes first so the reader knows how many flag/value pairs to consume.
        dest.writeInt(_extraImageIds.size)

        // Nulls are kept in place rather than filtered, so indices still match
        // _extraImageDescription after a round trip.
        _extraImageIds.forEach { id ->
            if (id == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(id)
            }
        }

        // Paired with createStringArrayList on the read side.
        dest.writeStringList(_extraImageDescription)
        dest.writeLong(fileSize)
        dest.writeString(language)
        dest.writeString(lastVisitStr)

        // Map picture id, with the same nullable-int encoding.
        if (_mapPictureId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(_mapPictureId)
        }

        dest.writeInt(maxZoom)
        dest.writeInt(pointCount)
        dest.writeDouble(price)
        dest.writeInt(reward)
        dest.writeString(securityAdvice)
        dest.writeString(seo)
        dest.writeDouble(startPointLat)
        dest.writeDouble(startPointLng)
        dest.writeString(startPointName)
        dest.writeInt(totalReward)
        dest.writeInt(difficulty)
        dest.writeString(trainConnection)

        // The raw main image id is written, so a 0 stays 0 and is filtered again by mainImageId
        // after reading.
        if (_mainImageId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(_mainImageId)
        }

        dest.writeString(mainImageDescription)

        // tripType is a nullable Int and uses the same flag encoding.
        if (tripType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(tripType)
        }

        dest.writeString(entryFee)
        dest.writeString(contact)

        // The nested hours object is written only after a 1 flag; the reader then calls
        // ApiOpeningHours.CREATOR.
        if (openingHours == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            openingHours.writeToParcel(dest, flags)
        }

        // The comment count comes first; the reader creates each comment through
        // parcelableCreator<ApiComment>().
        dest.writeInt(comments.size)

        comments.forEach { comment ->
            comment.writeToParcel(dest, flags)
        }

        dest.writeString(osmTiles)
        dest.writeInt(pathElevations.size)

        // Elevations are written after their count, in list order.
        pathElevations.forEach { pathElevation ->
            pathElevation.writeToParcel(dest, flags)
        }

        // The raw, unsorted _points are written, so the points getter re-sorts them after reading.
        dest.writeInt(_points.size)

        _points.forEach { point ->
            point.writeToParcel(dest, flags)
        }

        // Labels are written as longs to match readLong on the reader side.
        dest.writeInt(tripLabels.size)

        tripLabels.forEach { tripLabel ->
            dest.writeLong(tripLabel)
        }

        dest.writeInt(tripLabelsSeo.size)

        tripLabelsSeo.forEach { label ->
            label.writeToParcel(dest, flags)
        }

        dest.writeString(audio)

        // A nullable list takes three parts: a flag, then the size and elements only when present.
        if (similarTrips == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(similarTrips.size)
            similarTrips.forEach { trip -> trip.writeToParcel(dest, flags) }
        }

        // The tripDates block has the same three-part layout as similarTrips.
        if (tripDates == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(tripDates.size)
            tripDates.forEach { date -> date.writeToParcel(dest, flags) }
        }

        // A nullable Boolean takes two ints when present: false is written as 1 then 0, and true
        // as 1 then 1.
        if (isFavorite == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isFavorite) 1 else 0)
        }

        // Timetables use the same nullable-list layout.
        if (timetables == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(timetables.size)
            timetables.forEach { timetable -> timetable.writeToParcel(dest, flags) }
        }

        dest.writeInt(if (userCanReceivePoints) 1 else 0)
        dest.writeString(interactiveText)

        // This is the last field, and its flag and value are the final reads in createFromParcel.
        if (interactiveImageId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(interactiveImageId)
        }
    }
}
