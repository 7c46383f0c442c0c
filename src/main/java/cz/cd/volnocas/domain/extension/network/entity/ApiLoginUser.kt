/*
 * Maps a logged-in API user onto the app user model, copying identity, name, email, points and
 * image fields.
 */
package cz.cd.volnocas.domain.extension.network.entity

import cz.cd.volnocas.domain.network.entity.ApiLoginUser
import cz.cd.volnocas.domain.storage.local.prefs.model.AppUser

fun ApiLoginUser.toAppModel() = AppUser(userId,
        userName,
        firstName,
        lastName,
        email,
        totalPoints,
        loyaltyPoints,
        imageUrl)
