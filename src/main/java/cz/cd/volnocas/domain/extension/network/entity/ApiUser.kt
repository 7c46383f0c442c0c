package cz.cd.volnocas.domain.extension.network.entity

import cz.cd.volnocas.domain.network.entity.ApiUser
import cz.cd.volnocas.domain.storage.local.prefs.model.AppUser

/**
 * Maps the server's point totals onto app fields: totalPoints becomes userPoints and loyaltyPoints
 * becomes pointsToSpend.
 */
fun ApiUser.toAppModel() = AppUser(
    userId = userId,
    userName = userName,
    firstName = firstName,
    lastName = lastName,
    email = email,
    userPoints = totalPoints,
    pointsToSpend = loyaltyPoints,
    imageUrl = imageUrl
)
