/*
 * Contract for a rating counter and per-trip simple check-in flags.
 */
package cz.cd.volnocas.domain.storage.local.prefs.provider

interface IUserPrefsProvider {
    var ratingCount: Int

    fun isSimpleTripAlreadyCheckedIn(tripId: Int): Boolean
    fun setSimpleTripCheckedIn(tripId: Int)
}
