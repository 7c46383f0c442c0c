/*
 * Holds one trip template summary as Moshi decodes it from the API, with each JSON key bound
 * through @Json, and presents it through TripSimple. Raw values such as date strings, coordinates
 * and image ids are kept as received; getters turn them into Date, LatLng, DbTripDate and filtered
 * id lists each time they are read. Image links are built on demand through a fresh
 * ImageLinkManager for the given Context. Parceling is written by hand: writeToParcel and
 * CREATOR.createFromParcel must handle the same fields in the same order with the same null-flag
 * encoding, so a field added to one must be added at the same position in the other.
 */
package cz.cd.volnocas.domain.network.entity

import android.content.Context
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

import cz.cd.volnocas.domain.extension.network.entity.toDbModel
import cz.cd.volnocas.domain.manager.ImageLinkManager
import cz.cd.volnocas.domain.model.entity.TripSimple
import cz.cd.volnocas.domain.network.ApiConstants
import cz.cd.volnocas.domain.storage.local.db.model.DbTripDate
import cz.ixrelia.common.model.LatLng

import java.util.Date

/**
 * Parameters without override keep the raw API form: date strings, raw image ids that may be null
 * or non-positive, and the start point split into two doubles. The getters below derive the
 * TripSimple values from them.
 */
data class ApiSimpleTemplate(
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
    val authorPictureId: Int?,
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
    @Json(name = "FileSize")
    override val fileSize: Long,
    @Json(name = "Language")
    override val language: String,
    @Json(name = "LastVisit")
    val lastVisitStr: String?,
    @Json(name = "MapPictureId")
    val mapPictureId: Int?,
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
    @Json(name = "TripMainImageId")
    val _mainImageId: Int?,
    @Json(name = "TripLabels")
    override val tripLabels: List<Long>,
    @Json(name = "TripLabelsSeo")
    val tripLabelsSeo: List<ApiTripLabelSeo>,
    @Json(name = "Audio")
    override val audio: String?,
    @Json(name = "TripStartDate")
    val startDateStr: String?,
    @Json(name = "TripEndDate")
    val endDateStr: String?,
    @Json(name = "TripDateList")
    val tripDateList: List<ApiTripDateList>?,
    @Json(name = "TripKind")
    override val tripType: Int?,
) : Parcelable, TripSimple {

    // Ids that are not positive are treated as no image
    private val mainImageId: Int?
        get() = _mainImageId?.let { tmpId ->
            if (tmpId > 0) {
                tmpId
            } else {
                // An id of 0 or below becomes null here, so mainImage and mainImageThumbnail
                // return null instead of building a link.
                null
            }
        }

    // Recomputed on every read. Null entries and ids of 0 or below are dropped, so [5, null, 0, 7]
    // gives [5, 7]. The unfiltered _extraImageIds is what gets parceled.
    override val extraImageIds: List<Int>
        get() = _extraImageIds
            .filterNotNull()
            .filter { it > 0 }

    // The date getters parse their raw string on every access with the shared
    // ApiConstants.apiDateFormat, and a null string gives a null Date without parsing.
    override val boughtAt: Date? get() = boughtAtStr?.let { ApiConstants.apiDateFormat.parse(it) }
    override val createdAt: Date get() = ApiConstants.apiDateFormat.parse(createdAtStr)
    // There is no separate update time in this model; updatedAt always returns the same value as
    // createdAt.
    override val updatedAt: Date get() = createdAt
    override val lastVisit: Date? get() = lastVisitStr?.let { ApiConstants.apiDateFormat.parse(it) }
    // A new LatLng is built on each read from the two raw coordinate doubles.
    override val startPoint: LatLng get() = LatLng(startPointLat, startPointLng)
    // Each entry is converted with toDbModel and given this template's id. A null list stays null
    // and an empty list stays empty.
    override val tripDates: List<DbTripDate>? get() = tripDateList?.map { it.toDbModel(id) }
    override val startDate: Date? get() = startDateStr?.let { ApiConstants.apiDateFormat.parse(it) }
    override val endDate: Date? get() = endDateStr?.let { ApiConstants.apiDateFormat.parse(it) }

    // True only when at least one SEO label equals playfulSeo by exact string match. An empty
    // label list gives false.
    override val isPlayful: Boolean
        get() = tripLabelsSeo.any { it.seo == playfulSeo }

    // Returns the link as a String, not a Uri, or null when the author has no picture id. The id
    // is passed on without a positivity check.
    fun authorPicture(context: Context): String? {
        return authorPictureId?.let {
            ImageLinkManager(context).getImageLink(
                id = it,
                imageType = ImageLinkManager.ImageType.USER_PROFILE,
                quality = ImageLinkManager.Quality.MEDIUM
            )
        }
    }

    // A medium-quality map link wrapped in a Uri, or null when mapPictureId is null. Any other id
    // is passed to ImageLinkManager as is.
    override fun mapPicture(context: Context): Uri? {
        return mapPictureId?.let {
            Uri.parse(
                ImageLinkManager(context).getImageLink(
                    id = it,
                    imageType = ImageLinkManager.ImageType.TEMPLATE_MAP,
                    quality = ImageLinkManager.Quality.MEDIUM
                )
            )
        }
    }

    // Uses the filtered mainImageId, so it returns null for missing or non-positive ids. It asks
    // for HIGHEST quality, while mainImageThumbnail asks for LOW.
    override fun mainImage(context: Context): Uri? {
        return mainImageId?.let {
            Uri.parse(
                ImageLinkManager(context).getImageLink(
                    id = it,
                    imageType = ImageLinkManager.ImageType.TEMPLATE,
                    quality = ImageLinkManager.Quality.HIGHEST
                )
            )
        }
    }

    // Same id and image type as mainImage, differing only in the LOW quality requested.
    override fun mainImageThumbnail(context: Context): Uri? {
        return mainImageId?.let {
            Uri.parse(
                ImageLinkManager(context).getImageLink(
                    id = it,
                    imageType = ImageLinkManager.ImageType.TEMPLATE,
                    quality = ImageLinkManager.Quality.LOW
                )
            )
        }
    }

    // Keeps the order of the filtered extraImageIds and builds one ImageLinkManager per element.
    // It gives an empty list when no positive ids exist.
    fun extraImages(context: Context): List<String> {
        return extraImageIds.map {
            ImageLinkManager(context).getImageLink(
                id = it,
                imageType = ImageLinkManager.ImageType.TEMPLATE_EXTRA,
                quality = ImageLinkManager.Quality.HIGHEST
            )
        }
    }

    // Zero states that the parcel holds no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // The write order below is the exact order createFromParcel reads. Booleans are written as 1
    // or 0, and the reader treats any nonzero int as true.
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeInt(distance)
        writeInt(distanceToStart)
        writeInt(expectedDuration)
        writeInt(id)
        writeInt(isDone.takeIf { it }?.let { 1 } ?: 0)
        writeInt(isGeneric.takeIf { it }?.let { 1 } ?: 0)
        // writeString also accepts null. Fields that are non-null in the constructor are read back
        // with !!, so a shift in order would fail at one of those reads.
        writeString(location)
        writeString(name)
        writeInt(routeHidden.takeIf { it }?.let { 1 } ?: 0)
        writeString(sponsor)
        // Nullable ints use a flag: null writes 0 alone, and 42 writes 1 then 42. The reader
        // checks the flag before it reads a value.
        if (sponsorLogoId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(sponsorLogoId)
        }
        writeString(sponsorUrl)
        writeInt(userRating)
        writeInt(version)
        writeString(authorName)
        if (authorPictureId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(authorPictureId)
        }
        writeInt(authorRank)
        writeString(authorRankTitle)
        writeString(authorId)
        writeString(boughtAtStr)
        writeString(createdAtStr)
        writeString(description)
        writeString(descriptionLong)
        writeInt(downloadCount)
        writeString(endPointName)
        // The raw list is written with its nulls, after a size prefix, so a round trip keeps it
        // unchanged. For example, [5, null] is written as 2, 1, 5, 0.
        writeInt(_extraImageIds.size)
        _extraImageIds.forEach {
            if (it == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(it)
            }
        }
        // fileSize is a Long, so it is written with writeLong and must be read with readLong.
        writeLong(fileSize)
        writeString(language)
        writeString(lastVisitStr)
        if (mapPictureId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(mapPictureId)
        }
        writeInt(maxZoom)
        writeInt(pointCount)
        writeDouble(price)
        writeInt(reward)
        writeString(securityAdvice)
        writeString(seo)
        writeDouble(startPointLat)
        writeDouble(startPointLng)
        writeString(startPointName)
        writeInt(totalReward)
        writeInt(difficulty)
        if (_mainImageId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(_mainImageId)
        }
        // The label ids are written as a size prefix followed by one long for each id.
        writeInt(tripLabels.size)
        tripLabels.forEach {
            writeLong(it)
        }
        // Each SEO label writes itself into the same parcel. It is read back with
        // ApiTripLabelSeo.CREATOR, so that class's own format sets the bytes here.
        writeInt(tripLabelsSeo.size)
        tripLabelsSeo.forEach {
            it.writeToParcel(parcel, flags)
        }
        writeString(audio)
        writeString(startDateStr)
        writeString(endDateStr)
        // The list has an outer flag before its size, so null and empty stay distinct: null writes
        // 0, and an empty list writes 1, 0.
        if (tripDateList == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(tripDateList.size)
            tripDateList.forEach { it.writeToParcel(parcel, flags) }
        }
        // tripType is the last value written, so a new field appended here must also be read after
        // tripType.
        if (tripType == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(tripType)
        }
    }

    companion object {

        /**
         * The SEO value that isPlayful compares each label against.
         */
        const val playfulSeo = "hrave"

        @JvmField
        val CREATOR: Parcelable.Creator<ApiSimpleTemplate> = object : Parcelable.Creator<ApiSimpleTemplate> {

            // Reads each value in the exact order writeToParcel wrote it, then builds the instance
            // with named arguments.
            override fun createFromParcel(parcel: Parcel): ApiSimpleTemplate {
                return parcel.run {
                    val distance = readInt()
                    val distanceToStart = readInt()
                    val expectedDuration = readInt()
                    val id = readInt()
                    // Any nonzero int counts as true, which matches the 1 or 0 written for
                    // booleans.
                    val isDone = readInt() != 0
                    val isGeneric = readInt() != 0
                    // !! marks a field that is non-null in the constructor. A null string at this
                    // position throws instead of building an object with a null name or location.
                    val location = readString()!!
                    val name = readString()!!
                    val routeHidden = readInt() != 0
                    val sponsor = readString()
                    // The flag is read first. The value is read only when the flag is nonzero,
                    // which matches the 0 or 1-then-value written for nullable ints.
                    val sponsorLogoId = if (readInt() == 0) {
                        null
                    } else {
                        readInt()
                    }
                    val sponsorUrl = readString()
                    val userRating = readInt()
                    val version = readInt()
                    val authorName = readString()!!
                    val authorPictureId = if (readInt() == 0) {
                        null
                    } else {
                        readInt()
                    }
                    val authorRank = readInt()
                    val authorRankTitle = readString()!!
                    val authorId = readString()!!
                    val boughtAtStr = readString()
                    val createdAtStr = readString()!!
                    val description = readString()!!
                    val descriptionLong = readString()
                    val downloadCount = readInt()
                    val endPointName = readString()
                    // Reads the size once, then one flag and an optional int per entry, so null
                    // entries come back at their original positions.
                    val extraImageIds = mutableListOf<Int?>().apply {
                        val size = readInt()
                        repeat(size) {
                            add(
                                if (readInt() == 0) {
                                    null
                                } else {
                                    readInt()
                                }
                            )
                        }
                    }
                    val fileSize = readLong()
                    val language = readString()!!
                    val lastVisitStr = readString()
                    val mapPictureId = if (readInt() == 0) {
                        null
                    } else {
                        readInt()
                    }
                    val maxZoom = readInt()
                    val pointCount = readInt()
                    val price = readDouble()
                    val reward = readInt()
                    val securityAdvice = readString()!!
                    val seo = readString()!!
                    val startPointLat = readDouble()
                    val startPointLng = readDouble()
                    val startPointName = readString()
                    val totalReward = readInt()
                    val difficulty = readInt()
                    val mainImageId = if (readInt() == 0) {
                        null
                    } else {
                        readInt()
                    }
                    // repeat(readInt()) reads the count once before the loop, then reads that many
                    // longs.
                    val tripLabels = mutableListOf<Long>().apply {
                        repeat(readInt()) {
                            add(readLong())
                        }
                    }
                    val tripLabelsSeo = mutableListOf<ApiTripLabelSeo>().apply {
                        repeat(readInt()) {
                            add(ApiTripLabelSeo.CREATOR.createFromParcel(parcel))
                        }
                    }
                    val audio = readString()
                    val startDateStr = readString()
                    val endDateStr = readString()
                    // Flag 0 gives null. Otherwise it reads a size and that many entries, so an
                    // empty list comes back empty, not null.
                    val tripDates = if (readInt() == 0) {
                        null
                    } else {
                        mutableListOf<ApiTripDateList>().apply {
                            repeat(readInt()) {
                                add(ApiTripDateList.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }
                    // tripType is the last field read, matching its place at the end of
                    // writeToParcel.
                    val tripType = if (readInt() == 0) {
                        null
                    } else {
                        readInt()
                    }
                    // Only raw values go back into the constructor. The derived getters such as
                    // mainImageId, extraImageIds and the dates recompute from them, just as they
                    // do after JSON decoding.
                    ApiSimpleTemplate(
                        distance = distance,
                        distanceToStart = distanceToStart,
                        expectedDuration = expectedDuration,
                        id = id,
                        isDone = isDone,
                        isGeneric = isGeneric,
                        location = location,
                        name = name,
                        routeHidden = routeHidden,
                        sponsor = sponsor,
                        sponsorLogoId = sponsorLogoId,
                        sponsorUrl = sponsorUrl,
                        userRating = userRating,
                        version = version,
                        authorName = authorName,
                        authorPictureId = authorPictureId,
                        authorRank = authorRank,
                        authorRankTitle = authorRankTitle,
                        authorId = authorId,
                        boughtAtStr = boughtAtStr,
                        createdAtStr = createdAtStr,
                        description = description,
                        descriptionLong = descriptionLong,
                        downloadCount = downloadCount,
                        endPointName = endPointName,
                        _extraImageIds = extraImageIds,
                        fileSize = fileSize,
                        language = language,
                        lastVisitStr = lastVisitStr,
                        mapPictureId = mapPictureId,
                        maxZoom = maxZoom,
                        pointCount = pointCount,
                        price = price,
                        reward = reward,
                        securityAdvice = securityAdvice,
                        seo = seo,
                        startPointLat = startPointLat,
                        startPointLng = startPointLng,
                        startPointName = startPointName,
                        totalReward = totalReward,
                        difficulty = difficulty,
                        _mainImageId = mainImageId,
                        tripLabels = tripLabels,
                        tripLabelsSeo = tripLabelsSeo,
                        audio = audio,
                        startDateStr = startDateStr,
                        endDateStr = endDateStr,
                        tripDateList = tripDates,
                        tripType = tripType
                    )
                }
            }

            // Returns an array of the requested size with every slot null.
            override fun newArray(size: Int): Array<ApiSimpleTemplate?> {
                return arrayOfNulls(size)
            }
        }
    }
}
