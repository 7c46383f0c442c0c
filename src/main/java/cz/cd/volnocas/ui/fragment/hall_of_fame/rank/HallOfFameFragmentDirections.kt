/*
 * Builds the navigation requests this screen issues, one to a competition detail and one to a
 * feedback prompt; the private constructor leaves only the companion factories. Each request pairs
 * a fixed action id with an argument bundle that is rebuilt on every read of arguments.
 */
package cz.cd.volnocas.ui.fragment.hall_of_fame.rank

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import cz.cd.volnocas.R
import cz.cd.volnocas.domain.network.entity.ApiCompetition

import java.io.Serializable

class HallOfFameFragmentDirections private constructor() {
    private data class ToCompetition(
        val apiCompetition: ApiCompetition
    ) : NavDirections {
        /**
         * Navigation fails if this action is not reachable from the current destination in the
         * navigation graph.
         */
        override val actionId: Int = R.id.toCompetition

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val __result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(ApiCompetition::class.java)) {
                    __result.putParcelable("apiCompetition", this.apiCompetition as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ApiCompetition::class.java)) {
                    __result.putSerializable("apiCompetition", this.apiCompetition as Serializable)
                } else {
                    // Thrown when the bundle is read, typically during navigate, not when the
                    // request is created.
                    throw UnsupportedOperationException(ApiCompetition::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return __result
            }
    }

    private data class ToFeedbackPrompt(
        val tripId: Int
    ) : NavDirections {
        override val actionId: Int = R.id.toFeedbackPrompt

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val __result = Bundle()
                // The tripId is written as a plain int, so any value, including zero or a negative
                // number, passes through unchanged.
                __result.putInt("tripId", this.tripId)
                return __result
            }
    }

    companion object {
        fun toCompetition(apiCompetition: ApiCompetition): NavDirections =
        ToCompetition(apiCompetition)

        fun toFeedbackPrompt(tripId: Int): NavDirections = ToFeedbackPrompt(tripId)
    }
}
