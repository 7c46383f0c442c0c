/*
 * Describes a trip label as received from the server, filled by Moshi from the JSON keys given in
 * each annotation.
 */
package cz.cd.volnocas.domain.network.entity

import com.squareup.moshi.Json

/**
 * id, nameSeo, containsEvents and isToto are the only non-nullable properties; all others may be
 * null.
 */
data class ApiTripLabel(
        @Json(name = "ID") val id: Long,
        @Json(name = "ParentID") val parentId: Long?,
        @Json(name = "Name") val name: String?,
        @Json(name = "NameLong") val nameLong: String?,
        @Json(name = "NameSeo") val nameSeo: String,
        @Json(name = "ShortDescription") val description: String?,
        @Json(name = "Icon") val icon: String?,
        @Json(name = "Order") val order: Int?,
        @Json(name = "ContainsEvents") val containsEvents: Boolean,
        @Json(name = "IsToTo") val isToto: Boolean
)
