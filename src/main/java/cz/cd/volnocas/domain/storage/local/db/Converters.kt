/*
 * Room type converters that store Date as epoch milliseconds, Uri as its string form, and lists of
 * String, Int and Long as JSON arrays. The list converters go through listFromString and
 * listToString, which build a Moshi adapter for List<T> from the reified element type on every
 * call. All of them use one lazily created Moshi instance shared by all Converters objects. In
 * every converter a null input yields null without touching Moshi.
 */
package cz.cd.volnocas.domain.storage.local.db

import android.net.Uri
import androidx.room.TypeConverter
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.util.Date

/**
 * Converters for room database
 */
class Converters {

  @TypeConverter
  fun dateFromTimestamp(value: Long?): Date? {
    // The value is milliseconds since the epoch, so 0 maps to the epoch instant itself.
    return value?.let { Date(value) }
  }

  @TypeConverter
  fun dateToTimestamp(date: Date?): Long? {
    return date?.time
  }

  @TypeConverter
  fun uriToString(value: Uri?): String? = value?.toString()

  /**
   * Moshi's fromJson throws on malformed JSON, and returns null for the JSON literal null.
   */
  @Throws(IOException::class)
  private inline fun <reified T : Any> listFromString(value: String?): List<T>? {
    // Handling generic list converter based on moshi json adapter.
    return value?.let { moshiListAdapter<T>().fromJson(value) }
  }

  private inline fun <reified T : Any> listToString(value: List<T>?): String? {
    // Handling generic list converter based on moshi json adapter.
    return value?.let { moshiListAdapter<T>().toJson(it) }
  }

  private inline fun <reified T : Any> moshiListAdapter(): JsonAdapter<List<T>> {
    // reified keeps the element type at runtime so Moshi can resolve an adapter for List<T>, which
    // type erasure would otherwise hide.
    val type: ParameterizedType = Types.newParameterizedType(List::class.java, T::class.java)

    return moshiConverter.adapter(type)
  }

  @TypeConverter
  @Throws(IOException::class)
  fun stringListFromString(value: String?): List<String>? {
    return value?.let { listFromString(value) }
  }

  @TypeConverter
  fun stringListToString(value: List<String>?): String? {
    // Writes a JSON array, for example listOf("a", "b") becomes ["a","b"].
    return value?.let { listToString(value) }
  }

  @TypeConverter
  @Throws(IOException::class)
  fun intListFromString(value: String?): List<Int>? {
    return value?.let { listFromString(value) }
  }

  @TypeConverter
  fun intListToString(value: List<Int>?): String? {
    // For example listOf(1, 2) is stored as [1,2] and read back as the same list.
    return value?.let { listToString(value) }
  }

  @TypeConverter
  @Throws(IOException::class)
  fun longListFromString(value: String?): List<Long>? {
    return value?.let { listFromString(value) }
  }

  @TypeConverter
  fun longListToString(value: List<Long>?): String? {
    return value?.let { listToString(value) }
  }

  @TypeConverter
  fun uriFromString(value: String?): Uri? = value?.let { Uri.parse(it) }

  companion object {

    /**
     * Moshi is built on first use and reused by every adapter lookup.
     */
    private val moshiConverter: Moshi by lazy { Moshi.Builder().build() }
  }
}
