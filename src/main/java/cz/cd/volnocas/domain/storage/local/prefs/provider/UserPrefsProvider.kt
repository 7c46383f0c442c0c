/*
 * Keeps per-user values in the private "user_data" preferences: a rating counter that starts at 0
 * and one check-in flag per trip. Writes go through apply(), so they reach disk asynchronously,
 * and trip flags are only ever set to true.
 */
package cz.cd.volnocas.domain.storage.local.prefs.provider

import android.content.Context
import android.content.SharedPreferences

import cz.ixrelia.common.delegate.SharedPreferencesProvider

class UserPrefsProvider(context: Context) : SharedPreferencesProvider, IUserPrefsProvider {

  override val preferences: SharedPreferences = context.getSharedPreferences(
      USER_DATA, Context.MODE_PRIVATE)

  override var ratingCount : Int
    get() = preferences.getInt(RATING_COUNT, 0)
    set(value) {
      preferences.edit().putInt(RATING_COUNT, value).apply()
    }

  /**
   * The key is the prefix plus the id, so trip 42 uses "simple_trip_already_checked_in_42"; unset
   * reads false.
   */
  override fun isSimpleTripAlreadyCheckedIn(tripId: Int)
      = preferences.getBoolean("$SIMPLE_TRIP_ALREADY_CHECKED_IN$tripId", false)

  override fun setSimpleTripCheckedIn(tripId: Int) {
    preferences.edit().putBoolean("$SIMPLE_TRIP_ALREADY_CHECKED_IN$tripId", true).apply()
  }

  companion object {
    private const val USER_DATA = "user_data"
    private const val RATING_COUNT = "RATING_COUNT"
    private const val SIMPLE_TRIP_ALREADY_CHECKED_IN ="simple_trip_already_checked_in_"
  }
}
