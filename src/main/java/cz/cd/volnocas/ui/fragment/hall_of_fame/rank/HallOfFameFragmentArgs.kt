/*
 * Carries the screen's two optional navigation arguments and converts them to and from a Bundle
 * under the keys hallOfFame and hallOfFameChange. For each argument, the declared class decides
 * between Parcelable and Serializable storage. fromBundle reads the same keys back and yields null
 * for a missing key, which matches the constructor defaults.
 */
package cz.cd.volnocas.ui.fragment.hall_of_fame.rank

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import cz.cd.volnocas.domain.model.HallOfFameChange
import cz.cd.volnocas.domain.network.entity.ApiHallOfFame

import java.io.Serializable

data class HallOfFameFragmentArgs(
    val hallOfFame: ApiHallOfFame? = null,
    val hallOfFameChange: HallOfFameChange? = null
) : NavArgs {
    fun toBundle(): Bundle {
        val __result = Bundle()
        // The check is on the class, not the value, so a null argument is still written under its
        // key and later read back as null; a class that is neither type writes nothing.
        if (Parcelable::class.java.isAssignableFrom(ApiHallOfFame::class.java)) {
            __result.putParcelable("hallOfFame", this.hallOfFame as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ApiHallOfFame::class.java)) {
            __result.putSerializable("hallOfFame", this.hallOfFame as Serializable?)
        }
        if (Parcelable::class.java.isAssignableFrom(HallOfFameChange::class.java)) {
            __result.putParcelable("hallOfFameChange", this.hallOfFameChange as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(HallOfFameChange::class.java)) {
            __result.putSerializable("hallOfFameChange", this.hallOfFameChange as Serializable?)
        }
        return __result
    }

    companion object {
        @JvmStatic
        fun fromBundle(__bundle: Bundle): HallOfFameFragmentArgs {
            // Needed so that parcelled values of this app's classes can be unmarshalled from the
            // bundle.
            __bundle.classLoader = HallOfFameFragmentArgs::class.java.classLoader
            val __hallOfFame : ApiHallOfFame?
            if (__bundle.containsKey("hallOfFame")) {
                if (Parcelable::class.java.isAssignableFrom(ApiHallOfFame::class.java) ||
                        Serializable::class.java.isAssignableFrom(ApiHallOfFame::class.java)) {
                    // A stored value of another type fails this cast with a ClassCastException.
                    __hallOfFame = __bundle.get("hallOfFame") as ApiHallOfFame?
                } else {
                    // Reached only when the key is present but the class supports neither format.
                    throw UnsupportedOperationException(ApiHallOfFame::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __hallOfFame = null
            }
            val __hallOfFameChange : HallOfFameChange?
            if (__bundle.containsKey("hallOfFameChange")) {
                if (Parcelable::class.java.isAssignableFrom(HallOfFameChange::class.java) ||
                        Serializable::class.java.isAssignableFrom(HallOfFameChange::class.java)) {
                    __hallOfFameChange = __bundle.get("hallOfFameChange") as HallOfFameChange?
                } else {
                    throw UnsupportedOperationException(HallOfFameChange::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __hallOfFameChange = null
            }
            return HallOfFameFragmentArgs(__hallOfFame, __hallOfFameChange)
        }
    }
}
