/*
 * Carries CompetitionFragment's single argument and converts it to and from a Bundle under the key
 * "apiCompetition". The value is stored as a Parcelable or a Serializable, depending on which
 * interface ApiCompetition implements. Both directions throw UnsupportedOperationException if it
 * implements neither.
 */
package cz.cd.volnocas.ui.fragment.hall_of_fame.competition

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import cz.cd.volnocas.domain.network.entity.ApiCompetition

import java.io.Serializable

data class CompetitionFragmentArgs(
    val apiCompetition: ApiCompetition
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a type implementing both is written as a Parcelable.
        if (Parcelable::class.java.isAssignableFrom(ApiCompetition::class.java)) {
            result.putParcelable("apiCompetition", this.apiCompetition as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ApiCompetition::class.java)) {
            result.putSerializable("apiCompetition", this.apiCompetition as Serializable)
        } else {
            throw UnsupportedOperationException(ApiCompetition::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CompetitionFragmentArgs {
            // Uses this class's loader so the stored object can be unmarshalled with the app's
            // classes.
            bundle.classLoader = CompetitionFragmentArgs::class.java.classLoader
            val __apiCompetition : ApiCompetition?
            if (bundle.containsKey("apiCompetition")) {
                if (Parcelable::class.java.isAssignableFrom(ApiCompetition::class.java) ||
                         Serializable::class.java.isAssignableFrom(ApiCompetition::class.java)) {
                    // A stored value of another type fails this cast with ClassCastException.
                    __apiCompetition = bundle.get("apiCompetition") as ApiCompetition?
                } else {
                    throw UnsupportedOperationException(ApiCompetition::class.java.name +
                             " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A present key holding null is rejected as well, so every returned instance has a
                // non-null competition.
                if (__apiCompetition == null) {
                    throw IllegalArgumentException("Argument \"apiCompetition\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"apiCompetition\" is missing and does not have an android:defaultValue")
            }
            return CompetitionFragmentArgs(__apiCompetition)
        }
    }
}
