/*
 * Forwards each app request to GenericRestService, building request bodies where a call needs one:
 * the login and push-registration bodies carry a fixed OS string, the favorite calls wrap the trip
 * id, and feedback is assembled as a multipart form. The only state is the injected service, and
 * any exception it throws reaches the caller unchanged. Optional arguments default to null and are
 * passed on as null rather than replaced.
 */
package cz.cd.volnocas.domain.repository.remote

import cz.cd.volnocas.domain.model.FeedbackSource
import cz.cd.volnocas.domain.network.entity.ApiComment
import cz.cd.volnocas.domain.network.entity.ApiFavoriteTripBody
import cz.cd.volnocas.domain.network.entity.ApiFullTemplate
import cz.cd.volnocas.domain.network.entity.ApiHallOfFame
import cz.cd.volnocas.domain.network.entity.ApiHallOfFameChange
import cz.cd.volnocas.domain.network.entity.ApiLoginBody
import cz.cd.volnocas.domain.network.entity.ApiLoginUser
import cz.cd.volnocas.domain.network.entity.ApiNotificationItem
import cz.cd.volnocas.domain.network.entity.ApiPushNotificationBody
import cz.cd.volnocas.domain.network.entity.ApiSimpleTemplate
import cz.cd.volnocas.domain.network.entity.ApiTrainStation
import cz.cd.volnocas.domain.network.entity.ApiTrainStationHint
import cz.cd.volnocas.domain.network.entity.ApiTripCompletionBody
import cz.cd.volnocas.domain.network.entity.ApiTripLabel
import cz.cd.volnocas.domain.network.entity.ApiUser
import cz.cd.volnocas.domain.network.entity.ApiUserScore
import cz.cd.volnocas.domain.network.entity.ApiUserTripStatistics
import cz.cd.volnocas.domain.network.service.GenericRestService
import cz.ixrelia.common.model.LatLng
import java.io.File
import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import timber.log.Timber

class RemoteTripRepository @Inject constructor(
    private val genericRestService: GenericRestService
) {

    companion object {
        /**
         * Sent as the OS identifier in both the login body and the push-notification registration
         * body, so the two always report the same platform.
         */
        private const val appOs = "Android"
    }

    suspend fun login(code: String, fcmToken: String): ApiLoginUser {
        return genericRestService.login(ApiLoginBody(code, appOs, fcmToken));
    }

    suspend fun getUser(): ApiUser {
        return genericRestService.user()
    }

    suspend fun getHomePage(lat: Double? = null, lng: Double? = null): Map<String, List<ApiSimpleTemplate>> {
        return genericRestService.getHomePage(lat, lng)
    }

    suspend fun getHallOfFame(): ApiHallOfFame {
        return genericRestService.getHallOfFame()
    }

    suspend fun getFullTemplate(templateId: Int): ApiFullTemplate {
        return genericRestService.fullTemplate(templateId)
    }

    suspend fun getComments(templateId: Int): List<ApiComment> {
        return genericRestService.comments(templateId)
    }

    /**
     * A missing latLng sends null for both latitude and longitude, and a partial location cannot
     * be sent. The literals 0 and 400 are passed on every search, so callers cannot change them
     * through this method.
     */
    suspend fun getTripTemplates(searchText: String? = null, tripLabels: String? = null, latLng: LatLng? = null, maxDistance: Int? = null): List<ApiSimpleTemplate> {
        return genericRestService.searchTripTemplates(searchText, tripLabels, latLng?.latitude, latLng?.longitude, 0, 400, maxDistance)
    }

    suspend fun saveTripCompletion(body: ApiTripCompletionBody): ApiHallOfFameChange {
        return genericRestService.saveTripCompletion(body)
    }

    /**
     * The result echoes the requested state and is not read back from the server. If the service
     * call throws, nothing is returned and the exception propagates.
     */
    suspend fun setTripFavorite(tripId: Int, favorite: Boolean): Boolean {
        if (favorite) {
            genericRestService.favoriteTrip(ApiFavoriteTripBody(tripId))
        }
        else {
            genericRestService.unFavoriteTrip(ApiFavoriteTripBody(tripId))
        }

        return favorite
    }

    suspend fun getTripLabels(): List<ApiTripLabel> {
        return genericRestService.tripLabels()
    }

    suspend fun getTrainStations(): List<ApiTrainStation> {
        return genericRestService.trainStations()
    }

    suspend fun searchTrainStations(searchText: String): List<ApiTrainStationHint> {
        return genericRestService.searchTrainStations(searchText)
    }

    suspend fun getUserTripStatistics(): ApiUserTripStatistics {
        return genericRestService.userStatistics()
    }

    suspend fun getNotificationList(): List<ApiNotificationItem> {
        return genericRestService.getNotificationList()
    }

    suspend fun getFavoriteTripList(): List<ApiSimpleTemplate> {
        return genericRestService.listFavorites()
    }

    suspend fun getUserScore(): ApiUserScore {
        return genericRestService.userScore()
    }

    suspend fun transferUserScore() {
        genericRestService.transferUserScore()
    }

    suspend fun addNotificationDevice(deviceToken: String, appVersion: String) {
        genericRestService.notifications(ApiPushNotificationBody(true, appOs, deviceToken, appVersion))
    }

    /**
     * Only the fact of posting is logged, never the token value itself.
     */
    suspend fun postFcmToken(fcmToken: String) {
        Timber.i("Posting FCM token")

        genericRestService.postFcmToken(fcmToken)
    }

    suspend fun feedback(feedbackType: Int, description: String, email: String, imageFiles: List<File>, source: FeedbackSource, sourceId: Int?) {
        // The FORM type sends the parts as multipart/form-data, so each part below becomes a named
        // form field.
        val builder: MultipartBody.Builder = MultipartBody.Builder().setType(MultipartBody.FORM)

        builder.addFormDataPart("FeedbackType", "$feedbackType")
        builder.addFormDataPart("Description", description)
        builder.addFormDataPart("Email", email)
        // The enum is sent as its apiTypeId number, not as its name or ordinal.
        builder.addFormDataPart("SentFrom", "${source.apiTypeId}")

        // The SentFromId field is left out entirely when there is no id, instead of being sent
        // empty.
        if (sourceId != null) {
            builder.addFormDataPart("SentFromId", "$sourceId")
        }

        imageFiles.forEachIndexed { index, file ->
            builder.addFormDataPart("Images[$index]", file.name, file.asRequestBody("image/*".toMediaTypeOrNull()))
        }
        val body: MultipartBody = builder.build()

        genericRestService.feedback(body)
    }
}
