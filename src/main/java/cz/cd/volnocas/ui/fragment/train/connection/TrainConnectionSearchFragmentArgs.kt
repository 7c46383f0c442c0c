/*
 * Moves the search screen's required tripId into and out of a Bundle, with toBundle and fromBundle
 * using the same "tripId" key.
 */
package cz.cd.volnocas.ui.fragment.train.connection

import android.os.Bundle
import androidx.navigation.NavArgs

data class TrainConnectionSearchFragmentArgs(
  val tripId: Int
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putInt("tripId", this.tripId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): TrainConnectionSearchFragmentArgs {
      bundle.classLoader = TrainConnectionSearchFragmentArgs::class.java.classLoader
      val __tripId : Int
      // The key is checked first because getInt returns 0 for a missing key, which would hide its
      // absence; with no default value, a missing id throws instead.
      if (bundle.containsKey("tripId")) {
        __tripId = bundle.getInt("tripId")
      } else {
        throw IllegalArgumentException("Required argument \"tripId\" is missing and does not have an android:defaultValue")
      }
      return TrainConnectionSearchFragmentArgs(__tripId)
    }
  }
}
