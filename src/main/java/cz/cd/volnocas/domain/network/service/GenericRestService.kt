/*
 * Declares the backend endpoints as suspending Retrofit calls. Each call returns the parsed
 * response, or Unit when the reply content is not used. Paths are relative to the base URL of
 * whichever Retrofit instance creates the service. Retrofit leaves a query parameter out of the
 * URL when its value is null, so the nullable parameters that default to null let callers send
 * only the filters they set.
 */
package cz.cd.volnocas.domain.network.service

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
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface GenericRestService {

    /**
     * The credentials go in the JSON body, and the response is parsed as ApiLoginUser.
     */
    @POST("Login/LoginCD")
    suspend fun login(
        @Body login: ApiLoginBody
    ): ApiLoginUser

    @GET("Login/GetUserData")
    suspend fun user(): ApiUser

    @GET("Comments/GetComments")
    suspend fun comments(
        @Query("templateId") templateId: Int
    ): List<ApiComment>

    /**
     * This call and unFavoriteTrip send the same body type; only the path decides whether the trip
     * is added or removed.
     */
    @POST("FavouriteTrips/Post")
    suspend fun favoriteTrip(
        @Body tripBody: ApiFavoriteTripBody
    )

    @POST("FavouriteTrips/Remove")
    suspend fun unFavoriteTrip(
        @Body tripBody: ApiFavoriteTripBody
    )

    @GET("FavouriteTrips/Get")
    suspend fun listFavorites(): List<ApiSimpleTemplate>

    /**
     * With both coordinates left null, the request carries no location at all. The result maps
     * string keys to lists of templates.
     */
    @GET("HomePage")
    suspend fun getHomePage(
        @Query("lat") lat: Double? = null,
        @Query("lng") lng: Double? = null
    ): Map<String, List<ApiSimpleTemplate>>

    @GET("TrainStations")
    suspend fun trainStations(): List<ApiTrainStation>

    @GET("AutocompleteMediator/AutocompleteStations")
    suspend fun searchTrainStations(
        @Query("prefixText") prefixText: String
    ): List<ApiTrainStationHint>

    /**
     * offset and count select one page of results. tripLabels is a single string value, not a
     * repeated query parameter, and maxDistance applies alongside searchLat and searchLng.
     */
    @GET("Templates/SearchTripTemplates")
    suspend fun searchTripTemplates(
        @Query("searchedText") searchText: String? = null,
        @Query("tripLabels") tripLabels: String? = null,
        @Query("searchLat") searchLat: Double? = null,
        @Query("searchLng") searchLng: Double? = null,
        @Query("offset") offset: Int? = null,
        @Query("count") count: Int? = null,
        @Query("maxDistance") maxDistance: Int? = null
    ): List<ApiSimpleTemplate>

    @GET("Templates/GetFullTemplate")
    suspend fun fullTemplate(
        @Query("templateId") templateId: Int
    ): ApiFullTemplate

    @GET("Trip/GetTripLabels")
    suspend fun tripLabels(): List<ApiTripLabel>

    @GET("HallOfFame")
    suspend fun getHallOfFame(): ApiHallOfFame

    @POST("Feedback")
    suspend fun feedback(
        @Body part: MultipartBody
    )

    /**
     * The completion is posted as JSON, and the reply is parsed as ApiHallOfFameChange.
     */
    @POST("Trip/SaveTripCompletion")
    suspend fun saveTripCompletion(
        @Body body: ApiTripCompletionBody
    ): ApiHallOfFameChange

    @POST("Notifications/RegisterPushNotifications")
    suspend fun notifications(
        @Body request: ApiPushNotificationBody
    )

    /**
     * The token is sent in the query string, and the request has no body.
     */
    @POST("Login/PostFCMToken")
    suspend fun postFcmToken(
        @Query("fcmToken") fcmToken: String
    )

    @GET("Score/Get")
    suspend fun userScore(): ApiUserScore

    @GET("UserStatistics")
    suspend fun userStatistics(): ApiUserTripStatistics

    /**
     * This call takes no body and returns nothing, so only the HTTP status of the reply matters.
     */
    @POST("Score/Post")
    suspend fun transferUserScore()

    /**
     * This is a POST that sends no body yet returns a parsed list.
     */
    @POST("Notifications/GetNotificationsList")
    suspend fun getNotificationList(): List<ApiNotificationItem>
}
