/*
 * Moshi request body carrying a register flag, platform, device token and app version for push
 * notifications.
 */
package cz.cd.volnocas.domain.network.entity

import com.squareup.moshi.Json

data class ApiPushNotificationBody(
    @Json(name = "Register") val register: Boolean,
    @Json(name = "Platform") val platform: String,
    @Json(name = "DeviceToken") val deviceToken: String,
    @Json(name = "AppVersion") val appVersion: String
)
