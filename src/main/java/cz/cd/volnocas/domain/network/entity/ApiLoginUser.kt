/*
 * User data mapped from capitalised JSON keys, where lastName is read from Surname. The display
 * name, first name, last name and both image fields may be null. Session id, user id, user name,
 * email and both point totals are declared non-null.
 */
package cz.cd.volnocas.domain.network.entity

import com.squareup.moshi.Json

data class ApiLoginUser(
    @Json(name = "DisplayName")
    val displayName: String?,

    @Json(name = "LoginSessionId")
    val loginSessionId: String,

    @Json(name = "UserId")
    val userId: String,

    @Json(name = "UserName")
    val userName: String,

    @Json(name = "FirstName")
    val firstName: String?,

    @Json(name = "Surname")
    val lastName: String?,

    @Json(name = "Email")
    val email: String,

    @Json(name = "TotalPoints")
    val totalPoints: Int,

    @Json(name = "Image")
    val image: String?,

    @Json(name = "LoyaltyPoints")
    val loyaltyPoints: Int,

    @Json(name = "ImageUrl")
    val imageUrl: String?
)
