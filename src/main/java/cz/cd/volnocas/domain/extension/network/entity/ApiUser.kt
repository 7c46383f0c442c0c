/*
 * Copies a network user into the locally stored app user, field for field under the same names
 * with no conversion.
 */
package cz.cd.volnocas.domain.extension.network.entity

import cz.cd.volnocas.domain.network.entity.ApiUser
import cz.cd.volnocas.domain.storage.local.prefs.model.AppUser

fun ApiUser.toAppModel() = AppUser(
    userId = userId,
    userName = userName,
    firstName = firstName,
    lastName = lastName,
    email = email,
    totalPoints = totalPoints,
    loyaltyPoints = loyaltyPoints,
    imageUrl = imageUrl
)
