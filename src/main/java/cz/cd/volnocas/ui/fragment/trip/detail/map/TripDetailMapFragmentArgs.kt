/*
 * Carries the required trip argument of the map screen between a Bundle and a typed object.
 * toBundle stores the trip under the key trip as Parcelable if its class implements that,
 * otherwise as Serializable, otherwise it throws. fromBundle reverses this and throws if the key
 * is absent, the class supports neither form or the stored value is null.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.map

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import cz.cd.volnocas.domain.network.entity.ApiFullTemplate

import java.io.Serializable

data class TripDetailMapFragmentArgs(
    val trip: ApiFullTemplate
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check is made on the class at runtime; if the class is both Parcelable and
        // Serializable, the Parcelable form wins.
        if (Parcelable::class.java.isAssignableFrom(ApiFullTemplate::class.java)) {
            result.putParcelable("trip", this.trip as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ApiFullTemplate::class.java)) {
            result.putSerializable("trip", this.trip as Serializable)
        } else {
            throw UnsupportedOperationException(ApiFullTemplate::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TripDetailMapFragmentArgs {
            // The bundle is given this class's loader so that stored app classes such as the trip
            // can be rebuilt when the value is read.
            bundle.classLoader = TripDetailMapFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("trip")) {
                throw IllegalArgumentException("Required argument \"trip\" is missing and does not have an android:defaultValue")
            }

            // This check fails before any value is read, so an unsupported trip class is reported
            // even when the key is present.
            if (!Parcelable::class.java.isAssignableFrom(ApiFullTemplate::class.java) && !Serializable::class.java.isAssignableFrom(
                    ApiFullTemplate::class.java
                )
            ) {
                throw UnsupportedOperationException(ApiFullTemplate::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }

            // A value of another type fails the cast, while a stored null passes it and is
            // rejected on the next line.
            val tripApi = bundle["trip"] as ApiFullTemplate?
            val trip = tripApi ?: throw IllegalArgumentException("Argument \"trip\" is marked as non-null but was passed a null value.")
            return TripDetailMapFragmentArgs(trip)
        }
    }
}
