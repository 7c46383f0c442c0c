/*
 * Holds the optional implicitAction navigation argument for the journey root screen and converts
 * it to and from a Bundle under the key implicitAction.
 */
package cz.cd.volnocas.ui.fragment.journey.root

import android.os.Bundle

import androidx.navigation.NavArgs

data class JourneyRootFragmentArgs(val implicitAction: String? = null) :
    NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("implicitAction", this.implicitAction)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): JourneyRootFragmentArgs {
            // Sets the Bundle's class loader before any value is read.
            bundle.classLoader = JourneyRootFragmentArgs::class.java.classLoader
            // A missing key gives null, the same as the default, and a key stored with a null
            // value also gives null.
            return JourneyRootFragmentArgs(
                if (bundle.containsKey("implicitAction")) bundle.getString(
                    "implicitAction"
                ) else null
            )
        }
    }
}
