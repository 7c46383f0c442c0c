/*
 * Room row for the trip_dates table that implements TripDate, so stored date ranges can be passed
 * wherever the domain interface is expected.
 */
package cz.cd.volnocas.domain.storage.local.db.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import cz.cd.volnocas.domain.model.entity.TripDate

@Entity(
    tableName = "trip_dates"
)
data class DbTripDate(
    @PrimaryKey(autoGenerate = true) val tripDateId: Int = 0,
    override val tripId: Int,
    override val startDateStr: String?,
    override val endDateStr: String?,
    val dateString: String? = "",
): TripDate {
}
