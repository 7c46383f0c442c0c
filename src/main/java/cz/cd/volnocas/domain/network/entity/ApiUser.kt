/*
 * Maps a user JSON object through Moshi; the property lastName is read from the Surname key. Email
 * and both point totals are non-nullable, while the name fields and ImageUrl may be null.
 */
package cz.cd.volnocas.domain.network.entity

import com.squareup.moshi.Json

data class ApiUser(
        @Json(name = "DisplayName")
        val displayName: String?,
        @Json(name = "UserId")
        val userId: String?,
        @Json(name = "UserName")
        val userName: String?,
        @Json(name = "FirstName")
        val firstName: String?,
        @Json(name = "Surname")
        val lastName: String?,
        @Json(name = "Email")
        val email: String,
        @Json(name = "TotalPoints")
        val totalPoints: Int,
        @Json(name = "LoyaltyPoints")
        val loyaltyPoints: Int,
        @Json(name = "ImageUrl")
        val imageUrl: String?
)
