/*
 * Wraps the user preferences provider: per-trip check-in flags for simple trips, a rating counter,
 * and a flag derived from that counter telling whether the user has rated.
 */
package cz.cd.volnocas.domain.storage.local.prefs

import cz.cd.volnocas.domain.storage.local.prefs.provider.IUserPrefsProvider

import javax.inject.Inject

@Suppress("unused")
class UserPrefsManager @Inject constructor(
    private val userPrefsProvider: IUserPrefsProvider,
) {

    fun isSimpleTripAlreadyCheckedIn(tripId: Int): Boolean = userPrefsProvider.isSimpleTripAlreadyCheckedIn(tripId)

    fun setSimpleTripCheckedIn(tripId: Int) = userPrefsProvider.setSimpleTripCheckedIn(tripId)

    var ratingCount: Int
        get() = userPrefsProvider.ratingCount
        set(value) { userPrefsProvider.ratingCount = value }

    /**
     * Recomputed from ratingCount on every read, so 0 means not rated, any positive count such as
     * 1 means rated, and a negative count also reads as not rated.
     */
    val hasUserRatedApplication: Boolean
        get() = userPrefsProvider.ratingCount > 0
}
