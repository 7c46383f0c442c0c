/*
 * Holds the screen's two required integer navigation arguments and converts them to and from a
 * Bundle. toBundle and fromBundle must use the same key strings. A missing key fails fast instead
 * of falling back to a default.
 */
package cz.cd.volnocas.ui.fragment.feedback.type

import android.os.Bundle

import androidx.navigation.NavArgs

data class FeedbackTypeSelectFragmentArgs(
    val requestId: Int,
    val selectedOrdinal: Int
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("requestId", this.requestId)
        result.putInt("selectedOrdinal", this.selectedOrdinal)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FeedbackTypeSelectFragmentArgs {
            // Sets the class loader before any value is read.
            bundle.classLoader = FeedbackTypeSelectFragmentArgs::class.java.classLoader
            val __requestId : Int
            // The containsKey check is needed because getInt returns 0 for an absent key, which
            // would hide a missing argument.
            if (bundle.containsKey("requestId")) {
                __requestId = bundle.getInt("requestId")
            } else {
                throw IllegalArgumentException("Required argument \"requestId\" is missing and does not have an android:defaultValue")
            }
            val __selectedOrdinal : Int
            // selectedOrdinal is required too, so callers without a preselection pass -1.
            if (bundle.containsKey("selectedOrdinal")) {
                __selectedOrdinal = bundle.getInt("selectedOrdinal")
            } else {
                throw IllegalArgumentException("Required argument \"selectedOrdinal\" is missing and does not have an android:defaultValue")
            }
            return FeedbackTypeSelectFragmentArgs(__requestId, __selectedOrdinal)
        }
    }
}
