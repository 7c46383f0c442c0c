/*
 * Moves the timetable screen's single required argument to and from a Bundle under the key
 * "timetable". toBundle stores it as a Parcelable if ApiTimetable implements Parcelable, otherwise
 * as a Serializable, and throws if it is neither. fromBundle reads it back and throws
 * IllegalArgumentException when the key is missing or its value is null.
 */
package cz.cd.volnocas.ui.fragment.trip.timetable

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import cz.cd.volnocas.domain.network.entity.ApiTimetable
import java.io.Serializable

data class TripTimetableFragmentArgs(
  val timetable: ApiTimetable
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked first, so a type that implements both interfaces is stored as a
    // Parcelable.
    if (Parcelable::class.java.isAssignableFrom(ApiTimetable::class.java)) {
      result.putParcelable("timetable", this.timetable as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ApiTimetable::class.java)) {
      result.putSerializable("timetable", this.timetable as Serializable)
    } else {
      throw UnsupportedOperationException(ApiTimetable::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): TripTimetableFragmentArgs {
      // The class loader must be set before reading, so that a Parcelable value can be
      // unmarshalled into this app's classes.
      bundle.setClassLoader(TripTimetableFragmentArgs::class.java.classLoader)
      val __timetable : ApiTimetable?
      if (bundle.containsKey("timetable")) {
        if (Parcelable::class.java.isAssignableFrom(ApiTimetable::class.java) ||
            Serializable::class.java.isAssignableFrom(ApiTimetable::class.java)) {
          __timetable = bundle.get("timetable") as ApiTimetable?
        } else {
          throw UnsupportedOperationException(ApiTimetable::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__timetable == null) {
          throw IllegalArgumentException("Argument \"timetable\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"timetable\" is missing and does not have an android:defaultValue")
      }
      return TripTimetableFragmentArgs(__timetable)
    }
  }
}
