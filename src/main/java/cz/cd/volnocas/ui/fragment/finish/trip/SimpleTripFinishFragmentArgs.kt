/*
 * Moves the screen's one required argument, an ApiFullTemplate, into and out of a Bundle under the
 * key "apiFullTemplate". toBundle stores it as a Parcelable if the class implements Parcelable,
 * otherwise as a Serializable, and throws if it is neither. fromBundle reads it back and throws
 * when the key is missing or holds null.
 */
package cz.cd.volnocas.ui.fragment.finish.trip

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import cz.cd.volnocas.domain.network.entity.ApiFullTemplate
import java.io.Serializable
import kotlin.jvm.JvmStatic

data class SimpleTripFinishFragmentArgs(
    val apiFullTemplate: ApiFullTemplate
) : NavArgs {
    /**
     * The casts below are guarded by runtime checks on the class, so the warning is suppressed.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a class implementing both interfaces is stored as a
        // Parcelable.
        if (Parcelable::class.java.isAssignableFrom(ApiFullTemplate::class.java)) {
            result.putParcelable("apiFullTemplate", this.apiFullTemplate as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ApiFullTemplate::class.java)) {
            result.putSerializable("apiFullTemplate", this.apiFullTemplate as Serializable)
        } else {
            throw UnsupportedOperationException(ApiFullTemplate::class.java.name +
                " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SimpleTripFinishFragmentArgs {
            // Setting the class loader lets the bundle rebuild the app's own classes when it
            // unparcels the value.
            bundle.classLoader = SimpleTripFinishFragmentArgs::class.java.classLoader
            val __apiFullTemplate : ApiFullTemplate?
            if (bundle.containsKey("apiFullTemplate")) {
                if (Parcelable::class.java.isAssignableFrom(ApiFullTemplate::class.java)
					|| Serializable::class.java.isAssignableFrom(ApiFullTemplate::class.java)) {
                    // get returns whichever form was stored, and the cast turns it back into the
                    // template.
                    __apiFullTemplate = bundle.get("apiFullTemplate") as ApiFullTemplate?
                } else {
                    throw UnsupportedOperationException(ApiFullTemplate::class.java.name +
                    		" must implement Parcelable or Serializable or must be an Enum.")
                }
                // The key can be present with a null value, and that is rejected here.
                if (__apiFullTemplate == null) {
                    throw IllegalArgumentException("Argument \"apiFullTemplate\" is marked as non-null but was passed a null value.")
                }
            } else {
                // There is no default value, so a missing key is an error.
                throw IllegalArgumentException("Required argument \"apiFullTemplate\" is missing and does not have an android:defaultValue")
            }
            return SimpleTripFinishFragmentArgs(__apiFullTemplate)
        }
    }
}
