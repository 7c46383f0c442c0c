/*
 * Converts the landing page's two optional arguments to and from a Bundle. It uses the keys
 * "apiNotificationItem" and "items", which must match in toBundle and fromBundle. A key that is
 * missing, or that holds null, comes back as null.
 */
package cz.cd.volnocas.ui.fragment.user.notification

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import cz.cd.volnocas.domain.network.entity.ApiNotificationItem
import java.io.Serializable

data class LandingPageFragmentArgs(
    val apiNotificationItem: ApiNotificationItem? = null,
    val items: Array<ApiNotificationItem>? = null,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The item's class is checked at runtime, and Parcelable is preferred if the class is
        // both. If the class is neither, the item is not written at all.
        if (Parcelable::class.java.isAssignableFrom(ApiNotificationItem::class.java)) {
            result.putParcelable("apiNotificationItem", this.apiNotificationItem as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ApiNotificationItem::class.java)) {
            result.putSerializable(
                "apiNotificationItem",
                this.apiNotificationItem as Serializable?,
            )
        }
        // A null array is still stored under the key, and fromBundle reads it back as null.
        result.putParcelableArray("items", this.items)
        return result
    }

    companion object {
        @JvmStatic

        fun fromBundle(bundle: Bundle): LandingPageFragmentArgs {
            // The class loader is set so that unparcelling can find ApiNotificationItem.
            bundle.classLoader = LandingPageFragmentArgs::class.java.classLoader
            val __apiNotificationItem: ApiNotificationItem?
            if (bundle.containsKey("apiNotificationItem")) {
                if (Parcelable::class.java.isAssignableFrom(ApiNotificationItem::class.java) ||
                    Serializable::class.java.isAssignableFrom(ApiNotificationItem::class.java)
                ) {
                    __apiNotificationItem =
                        bundle.get("apiNotificationItem") as ApiNotificationItem?
                } else {
                    // This is reached only if the key is present but the type is neither
                    // Parcelable nor Serializable.
                    throw UnsupportedOperationException(
                        ApiNotificationItem::class.java.name + " must implement Parcelable or Serializable or must be an Enum.",
                    )
                }
            } else {
                __apiNotificationItem = null
            }
            val __items: Array<ApiNotificationItem>?
            if (bundle.containsKey("items")) {
                val items = bundle.getParcelableArray("items")
                // getParcelableArray returns Array<Parcelable>, so each element is cast, and a
                // wrong element type throws ClassCastException. The result is a new typed array.
                __items = items?.map { it as ApiNotificationItem }?.toTypedArray()
            } else {
                __items = null
            }
            return LandingPageFragmentArgs(__apiNotificationItem, __items)
        }
    }
}
