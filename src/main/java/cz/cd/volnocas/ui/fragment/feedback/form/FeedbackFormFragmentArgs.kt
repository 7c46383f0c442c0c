/*
 * Holds the feedback form's navigation arguments and converts them to and from a Bundle under the
 * keys source and sourceId. source is required, so fromBundle throws IllegalArgumentException
 * without it. A missing sourceId falls back to -1, which the fragment reads as no id.
 */
package cz.cd.volnocas.ui.fragment.feedback.form

import android.os.Bundle

import androidx.navigation.NavArgs

data class FeedbackFormFragmentArgs(
  val source: Int,
  val sourceId: Int = -1
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putInt("source", this.source)
    result.putInt("sourceId", this.sourceId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): FeedbackFormFragmentArgs {
      bundle.classLoader = FeedbackFormFragmentArgs::class.java.classLoader
      val __source : Int
      if (bundle.containsKey("source")) {
        __source = bundle.getInt("source")
      } else {
        throw IllegalArgumentException("Required argument \"source\" is missing and does not have an android:defaultValue")
      }
      val __sourceId : Int
      if (bundle.containsKey("sourceId")) {
        __sourceId = bundle.getInt("sourceId")
      } else {
        __sourceId = -1
      }
      return FeedbackFormFragmentArgs(__source, __sourceId)
    }
  }
}
