/*
 * Holds a user profile kept in preferences and converted to JSON by its Moshi adapter, adding two
 * derived values for loyalty status and display name.
 */
package cz.cd.volnocas.domain.storage.local.prefs.model

import com.squareup.moshi.JsonClass
import cz.ixrelia.common.pao.PreferenceObject

/**
 *
 * @property loyaltyPoints when -1 then the loyalty program is not active
 */
@PreferenceObject
@JsonClass(generateAdapter = true)
data class AppUser(
    val userId: String?,
    val userName: String?,
    val firstName: String?,
    val lastName: String?,
    val email: String,
    val totalPoints: Int,
    val loyaltyPoints: Int,
    val imageUrl: String?,
) {
    val hasActiveLoyaltyProgram: Boolean get() = this.loyaltyPoints != -1

    /**
     * Null unless both names are set, so firstName "Jan" with lastName null gives null.
     */
    val displayName: String?
        get() =
            if (this.firstName != null && this.lastName != null) {
                "${this.firstName} ${this.lastName}"
            } else null
}
