/*
 * Builds the navigation actions that lead out of the trip detail pager. Each companion factory
 * wraps its values in a private NavDirections, whose actionId names the action and whose arguments
 * getter packs them into a new Bundle on every read. toProfile and toPageToto carry no values and
 * use ActionOnlyNavDirections. The Bundle keys must match the names the destination reads. toEvent
 * uses the keys that TripDetailPagerFragmentArgs.fromBundle expects.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.pager

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import cz.cd.volnocas.R
import cz.cd.volnocas.domain.network.entity.ApiFullTemplate
import cz.cd.volnocas.domain.network.entity.ApiTimetable
import java.io.Serializable

/**
 * The private constructor leaves the companion factories as the only entry point.
 */
class TripDetailPagerFragmentDirections private constructor() {

    companion object {
        fun toTimetable(timetable: ApiTimetable): NavDirections = ToTimetable(
            timetable)

        fun toSearchTrainConnection(tripId: Int): NavDirections =
                ToSearchTrainConnection(
                    tripId)

        fun toComments(tripId: Int): NavDirections = ToComments(
            tripId)

        fun toProfile(): NavDirections = ActionOnlyNavDirections(R.id.toProfile)

        fun toSimpleTripFinish(apiFullTemplate: ApiFullTemplate): NavDirections =
                ToSimpleTripFinish(
                    apiFullTemplate)

        /**
         * templates defaults to null, so callers may pass only the ids and the selection.
         */
        fun toEvent(
            tripIds: IntArray,
            selectedId: Int,
            templates: Array<ApiFullTemplate>? = null,
        ): NavDirections = ToEvent(tripIds, selectedId, 	templates)

        fun toDetailMap(trip: ApiFullTemplate): NavDirections = ToDetailMap(
            trip)

        fun toPageToto(): NavDirections = ActionOnlyNavDirections(R.id.toPageToto)
    }

    private data class ToTimetable(
        val timetable: ApiTimetable,
    ) : NavDirections {
        /**
         * Builds a new Bundle on each access, so changes to a returned Bundle are not kept.
         */
        override val arguments: Bundle get() {
            val result = Bundle()
            // The branch depends on the runtime class. A Parcelable ApiTimetable is put as
            // Parcelable; otherwise a Serializable one is put as Serializable. Any other class
            // throws UnsupportedOperationException only when arguments is read, not when the
            // direction is created.
            if (Parcelable::class.java.isAssignableFrom(ApiTimetable::class.java)) {
                result.putParcelable("timetable", this.timetable as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ApiTimetable::class.java)) {
                result.putSerializable("timetable", this.timetable as Serializable)
            } else {
                throw UnsupportedOperationException(ApiTimetable::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

        /**
         * The action id is resolved by the navigation graph at navigate time.
         */
        override val actionId: Int = R.id.toTimetable
    }

    private data class ToSearchTrainConnection(
        val tripId: Int,
    ) : NavDirections {
        override val arguments: Bundle get() {
            val result = Bundle()
            // The key "tripId" is also used by ToComments, so each destination reads the same
            // name.
            result.putInt("tripId", this.tripId)
            return result
        }

        override val actionId: Int = R.id.toSearchTrainConnection
    }

    private data class ToComments(
        val tripId: Int,
    ) : NavDirections {
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putInt("tripId", this.tripId)
            return result
        }

        override val actionId: Int = R.id.toComments
    }

    private data class ToSimpleTripFinish(
        val apiFullTemplate: ApiFullTemplate,
    ) : NavDirections {
        override val arguments: Bundle get() {
            val result = Bundle()
            // Uses the same Parcelable-then-Serializable choice as ToTimetable, under the key
            // "apiFullTemplate".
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

        override val actionId: Int = R.id.toSimpleTripFinish
    }

    /**
     * Carries the same three values as TripDetailPagerFragmentArgs, so the keys below must stay in
     * step with its fromBundle.
     */
    private data class ToEvent(
        val tripIds: IntArray,
        val selectedId: Int,
        val templates: Array<ApiFullTemplate>? = null,
    ) : NavDirections {
        override val arguments: Bundle get() {
            val result = Bundle()
            result.putIntArray("tripIds", this.tripIds)
            result.putInt("selectedId", this.selectedId)
            // When templates is null, the key is still written with a null value, which the
            // reading side turns back into null.
            result.putParcelableArray("templates", this.templates)
            return result
        }

        override val actionId: Int = R.id.toEvent
    }

    private data class ToDetailMap(
        val trip: ApiFullTemplate,
    ) : NavDirections {
        override val arguments: Bundle get() {
            val result = Bundle()
            // Uses the same type check as ToSimpleTripFinish, but stores the template under the
            // key "trip", which is the name this destination must read.
            if (Parcelable::class.java.isAssignableFrom(ApiFullTemplate::class.java)) {
                result.putParcelable("trip", this.trip as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ApiFullTemplate::class.java)) {
                result.putSerializable("trip", this.trip as Serializable)
            } else {
                throw UnsupportedOperationException(ApiFullTemplate::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

        override val actionId: Int = R.id.toDetailMap
    }
}
