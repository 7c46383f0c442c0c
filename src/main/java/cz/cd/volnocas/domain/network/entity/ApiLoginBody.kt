/*
 * Three required strings, a code, app OS and FCM token, under JSON keys Code, appOS and FCMToken.
 */
package cz.cd.volnocas.domain.network.entity

import com.squareup.moshi.Json

data class ApiLoginBody(
    @Json(name = "Code")
    val code: String,

    @Json(name = "appOS")
    val appOS: String,

    @Json(name = "FCMToken")
    val fcmToken: String
)
