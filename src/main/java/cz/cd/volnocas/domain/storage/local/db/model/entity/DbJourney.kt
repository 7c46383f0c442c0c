/*
 * Room row for one journey of a trip, whose lifecycle is stored as nullable timestamps. Every
 * status flag is derived from which timestamps are set. Each transition method returns a copy with
 * one timestamp set to now, or cleared on resume, so the caller must save the returned copy.
 */
package cz.cd.volnocas.domain.storage.local.db.model.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity(tableName = "journeys")
data class DbJourney(
    @PrimaryKey(autoGenerate = true)
    val journeyId: Int = 0,
    val tripId: Int,
    val dateCreated: Date = Date(),
    val dateStarted: Date? = null,
    val datePaused: Date? = null,
    val dateFinished: Date? = null,
    val dateCanceled: Date? = null,
    val dateUploaded: Date? = null,
    val userRating: Float? = null,
    val userComment: String? = null
) {
    val hasStarted: Boolean
        get() = dateStarted != null

    val isPaused: Boolean
        get() = datePaused != null

    val isFinished: Boolean
        get() = dateFinished != null

    val isCanceled: Boolean
        get() = dateCanceled != null

    /**
     * Finishing and canceling both end a journey, so either one stops isInProgress.
     */
    val isDone: Boolean
        get() = isCanceled || isFinished

    val isUploaded: Boolean
        get() = dateUploaded != null

    val isInProgress: Boolean
        get() = hasStarted && !isPaused && !isDone

    // Duration in seconds between start and finish, null unless both are set
    val duration: Int?
        get() {
            // Example: started at 10:00:00 and finished at 10:05:30 gives 330000 ms, divided by
            // 1000, which is 330.
            return if (dateStarted == null || dateFinished == null) {
                null
            } else {
                ((dateFinished!!.time - dateStarted!!.time) / 1000).toInt()
            }
        }

    fun canceled(): DbJourney {
        return copy(dateCanceled = Date())
    }

    fun paused(): DbJourney {
        return copy(datePaused = Date())
    }

    /**
     * Clearing datePaused is the only resume step, and a later pause overwrites it, so only the
     * most recent pause time is kept.
     */
    fun resumed(): DbJourney {
        return copy(datePaused = null)
    }

    fun finished(): DbJourney {
        return copy(dateFinished = Date())
    }

    fun uploaded(): DbJourney {
        return copy(dateUploaded = Date())
    }
}
