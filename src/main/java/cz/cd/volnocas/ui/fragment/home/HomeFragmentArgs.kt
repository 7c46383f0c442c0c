/*
 * Holds the home destination's navigation arguments and converts them to and from a Bundle under
 * the keys labelIds, title and message. fromBundle reads a missing key as null, and toBundle
 * always writes all three keys, including null values.
 */
package cz.cd.volnocas.ui.fragment.home

import android.os.Bundle

import androidx.navigation.NavArgs

/**
 * Because labelIds is an array, the generated equals and hashCode compare it by reference, not by
 * contents.
 */
data class HomeFragmentArgs(
    val labelIds: LongArray? = null,
    val title: String? = null,
    val message: String? = null
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HomeFragmentArgs {
            // The class loader is set before any read so the bundle can unparcel its values with
            // this app's classes.
            bundle.classLoader = HomeFragmentArgs::class.java.classLoader
            val __labelIds: LongArray?
            if (bundle.containsKey("labelIds")) {
                __labelIds = bundle.getLongArray("labelIds")
            } else {
                __labelIds = null
            }
            val __title : String?
            if (bundle.containsKey("title")) {
                __title = bundle.getString("title")
            } else {
                __title = null
            }
            val __message : String?
            if (bundle.containsKey("message")) {
                __message = bundle.getString("message")
            } else {
                __message = null
            }
            return HomeFragmentArgs(__labelIds, __title, __message)
        }
    }

    fun toBundle(): Bundle {
        val __outBundle = Bundle()
        // Null values are still written, so the key exists and fromBundle reads it back as null.
        __outBundle.putLongArray("labelIds", this.labelIds)
        __outBundle.putString("title", this.title)
        __outBundle.putString("message", this.message)
        return __outBundle
    }
}
