/*
 * Holds one route point decoded by Moshi from capitalised JSON keys, and turns its image ids into
 * links through ImageLinkManager. It also moves itself between Android components as a Parcelable,
 * written by hand field by field. The parcel constructor must read fields in exactly the order
 * writeToParcel writes them, or every later field shifts. Nullable ints and the optional opening
 * hours get a 0/1 flag before the value, and collections get their size before their elements.
 */
package cz.cd.volnocas.domain.network.entity

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import cz.cd.volnocas.domain.manager.ImageLinkManager
import cz.ixrelia.common.model.LatLng

/**
 * API entity for a point.
 *
 * @property lng        longitude
 * @property lat        latitude
 * @property name       point name
 * @property order      point order in route
 */
data class ApiPoint(
	@Json(name = "Audio") val audio: String?,
	@Json(name = "Contact") val contact: String?,
	@Json(name = "Description") val description: String?,
	@Json(name = "Distance") val distance: Int?,
	@Json(name = "ExtraImageIds") private val _extraImageIds: List<Int?>,
	@Json(name = "ID") val id: Int,
	@Json(name = "ImageId") val imageId: Int?,
	@Json(name = "Lat") val lat: Double,
	@Json(name = "Lng") val lng: Double,
	@Json(name = "Motivation") val motivation: String?,
	@Json(name = "MotivationLong") val motivationLong: String?,
	@Json(name = "Name") val name: String,
	@Json(name = "Order") val order: Int,
	@Json(name = "PathPoints") val pathPoints: Set<ApiPathPoint>,
	@Json(name = "PointHidden") val isHidden: Boolean,
	@Json(name = "QuestionAnswers") val questionAnswers: List<ApiQuestionAnswer>,
	@Json(name = "QuestionHint") val questionHint: String?,
	@Json(name = "QuestionReward") val questionReward: Int,
	@Json(name = "QuestionImageId") val questionImageId: Int?,
	@Json(name = "QuestionText") val questionText: String?,
	@Json(name = "Reward") val reward: Int,
	@Json(name = "Tolerance") val tolerance: Int,
	@Json(name = "OpeningHours") val openingHours: ApiOpeningHours?,
	@Json(name = "EntryFee") val entryFee: String?
) : Parcelable {

	/**
	 * Built on first access and then cached. This stays correct because lat and lng are vals and
	 * cannot change afterwards.
	 */
	val latLng by lazy { LatLng(lat, lng) }

	/**
	 * Returns null when imageId is null. It differs from imageThumbnail only in the quality it
	 * requests.
	 */
	fun image(context: Context) = imageId?.let {
		ImageLinkManager(context).getImageLink(
			id = it,
			imageType = ImageLinkManager.ImageType.POINT,
			quality = ImageLinkManager.Quality.HIGHEST
		)
	}


	/**
	 * Returns the same point image as image, but at LOW quality. It is also null when there is no
	 * imageId.
	 */
	fun imageThumbnail(context: Context) = imageId?.let {
		ImageLinkManager(context).getImageLink(
			id = it,
			imageType = ImageLinkManager.ImageType.POINT,
			quality = ImageLinkManager.Quality.LOW
		)
	}

	/**
	 * Uses the POINT_QUESTION image type and questionImageId, so it is independent of the main
	 * point image.
	 */
	fun questionImage(context: Context) = questionImageId?.let {
		ImageLinkManager(context).getImageLink(
			id = it,
			imageType = ImageLinkManager.ImageType.POINT_QUESTION,
			quality = ImageLinkManager.Quality.HIGHEST
		)
	}

	/**
	 * Drops null and non-positive ids, so [3, null, 0, -1, 7] becomes [3, 7].
	 */
	private fun getExtraImageIds() = _extraImageIds.filterNotNull().filter { it > 0 }

	/**
	 * Creates one manager per id. It yields an empty list when no valid ids remain.
	 */
	fun extraImages(context: Context) = getExtraImageIds().map {
		ImageLinkManager(context).getImageLink(
			id = it,
			imageType = ImageLinkManager.ImageType.POINT_EXTRA,
			quality = ImageLinkManager.Quality.HIGHEST
		)
	}

	/**
	 * Nullable strings need no flag because readString and writeString carry null themselves. name
	 * is non-null, so it is read with !! and throws if a null was written there.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readString(),
		parcel.readString(),
		parcel.readString(),
		if (parcel.readInt() == 0) null else parcel.readInt(),
		mutableListOf<Int?>().also { list ->
			repeat(parcel.readInt()) {
				// Each element carries its own flag, so [5, null] is read from the sequence 2, 1,
				// 5, 0.
				list.add(if (parcel.readInt() == 0) null else parcel.readInt())
			}
		},
		parcel.readInt(),
		if (parcel.readInt() == 0) null else parcel.readInt(),
		parcel.readDouble(),
		parcel.readDouble(),
		parcel.readString(),
		parcel.readString(),
		parcel.readString()!!,
		parcel.readInt(),
		mutableSetOf<ApiPathPoint>().also { set ->
			repeat(parcel.readInt()) {
				// Elements are added to a set. Because writing iterates that same set, no
				// duplicates are expected on the way back.
				set.add(ApiPathPoint.CREATOR.createFromParcel(parcel))
			}
		},
		parcel.readInt() != 0,
		mutableListOf<ApiQuestionAnswer>().also { list ->
			repeat(parcel.readInt()) {
				list.add(ApiQuestionAnswer.CREATOR.createFromParcel(parcel))
			}
		},
		parcel.readString(),
		parcel.readInt(),
		if (parcel.readInt() == 0) null else parcel.readInt(),
		parcel.readString(),
		parcel.readInt(),
		parcel.readInt(),
		if (parcel.readInt() == 0) null else ApiOpeningHours.CREATOR.createFromParcel(parcel),
		parcel.readString()
	)

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(audio)
		parcel.writeString(contact)
		parcel.writeString(description)
		// A 0 alone stands for null, and a 1 is followed by the value. The constructor mirrors
		// this with its readInt() == 0 checks.
		if (distance == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(distance)
		}
		// The full raw list is written, including nulls and non-positive ids, so the filtering in
		// getExtraImageIds happens again after unparcelling.
		parcel.writeInt(_extraImageIds.size)
		_extraImageIds.forEach {
			if (it == null) {
				parcel.writeInt(0)
			} else {
				parcel.writeInt(1)
				parcel.writeInt(it)
			}
		}
		parcel.writeInt(id)
		if (imageId == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(imageId)
		}
		parcel.writeDouble(lat)
		parcel.writeDouble(lng)
		parcel.writeString(motivation)
		parcel.writeString(motivationLong)
		parcel.writeString(name)
		parcel.writeInt(order)
		parcel.writeInt(pathPoints.size)
		pathPoints.forEach {
			it.writeToParcel(parcel, flags)
		}
		// Written as 1 or 0. On reading, any non-zero value is treated as true.
		parcel.writeInt(if (isHidden) 1 else 0)
		parcel.writeInt(questionAnswers.size)
		questionAnswers.forEach {
			it.writeToParcel(parcel, flags)
		}
		parcel.writeString(questionHint)
		parcel.writeInt(questionReward)
		if (questionImageId == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(questionImageId)
		}
		parcel.writeString(questionText)
		parcel.writeInt(reward)
		parcel.writeInt(tolerance)
		// Nested ApiOpeningHours writes itself after the flag and is read back through its own
		// CREATOR.
		if (openingHours == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			openingHours.writeToParcel(parcel, flags)
		}
		parcel.writeString(entryFee)
	}

	/**
	 * Returning 0 declares that the parcel contains no file descriptors.
	 */
	override fun describeContents(): Int = 0

	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<ApiPoint> {
			override fun createFromParcel(parcel: Parcel) = ApiPoint(parcel)

			// Returns an array of the requested size filled with nulls.
			override fun newArray(size: Int): Array<ApiPoint?> = arrayOfNulls(size)
		}
	}
}
