/*
 * Shows a user's trip statistics as a fixed list of rows, one per StatItem entry, each with an
 * icon, a title and a value string. While statistics is null the list is empty. Each row gets a
 * view holder built on UserTripStatisticsUI and binds a UserTripStatisticsItem whose value comes
 * from that entry's valueFn applied to the current statistics.
 */
package cz.cd.volnocas.domain.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cz.cd.volnocas.R
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.ItemVH
import cz.cd.volnocas.common.util.DistanceFormatter
import cz.cd.volnocas.domain.network.entity.ApiUserTripStatistics
import cz.cd.volnocas.ui.viewholder.user.trip.statistics.UserTripStatisticsItem
import cz.cd.volnocas.ui.viewholder.user.trip.statistics.UserTripStatisticsUI
import kotlin.math.roundToInt

class ApiUserTripStatisticsAdapter(
    private val uiEventProcessor: EventProcessor
) : RecyclerView.Adapter<ItemVH<UserTripStatisticsItem>>() {

    var statistics: ApiUserTripStatistics? = null
        set(value) {
            field = value
            // Any assignment, including null or the same object, rebinds every row, since no diff
            // is computed.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemVH<UserTripStatisticsItem> {
        return ItemVH(UserTripStatisticsUI(uiEventProcessor), parent)
    }

    override fun getItemCount(): Int {
        // The row count is the number of StatItem entries, eight, so rows appear only once
        // statistics is set.
        return if (statistics != null) StatItem.values().size else 0
    }

    override fun onBindViewHolder(holder: ItemVH<UserTripStatisticsItem>, position: Int) {
        statistics?.let {
            // Position maps directly to enum ordinal, so the declaration order below is the
            // display order.
            val item = StatItem.values()[position]
            holder.bindItem(UserTripStatisticsItem(item.iconRes, item.titleRes, item.valueFn(it)))
        }
    }

    enum class StatItem(
        val iconRes: Int,
        val titleRes: Int,
        val valueFn: (ApiUserTripStatistics) -> String
    ) {
        COMPLETED_TRIPS(
            R.drawable.ic_trip_sign,
            R.string.user_trip_statistics_item_completed_trips,
            { it.totalFinishedTrips.toString() }
        ),
        COMPLETED_TRIPS_LAST_MONTH(
            R.drawable.ic_calendar_range_15dp,
            R.string.user_trip_statistics_item_completed_trips_last_month,
            { it.totalFinishedTripsMonth.toString() }
        ),
        COMPLETED_STOPS(
            R.drawable.ic_place_15dp,
            R.string.user_trip_statistics_item_completed_stops,
            { it.totalFinishedTripPoints.toString() }
        ),
        TIME_SPENT_AT_TRIPS(
            R.drawable.ic_clock_15dp,
            R.string.user_trip_statistics_item_time_spent_at_trips,
            {
                // totalTime is divided by 3600 and rounded to whole hours. For example, 5400 gives
                // 1.5, which rounds to 2 h, and anything below 1800 shows 0 h.
                val hours = (it.totalTime.toDouble() / 60 / 60).roundToInt()
                "$hours h"
            }
        ),
        PASSED_DISTANCE(
            R.drawable.ic_distance_15dp,
            R.string.user_trip_statistics_item_passed_distance,
            { DistanceFormatter.format(it.totalDistance) }
        ),
        PASSED_DISTANCE_LAST_MONTH(
            R.drawable.ic_distance_15dp,
            R.string.user_trip_statistics_item_passed_distance_last_month,
            { DistanceFormatter.format(it.totalDistanceMonth) }
        ),
        AVERAGE_DISTANCE_PER_MONTH(
            R.drawable.ic_stat,
            R.string.user_trip_statistics_item_average_distance_per_month,
            { DistanceFormatter.format((it.averageDistancePerMonth * 1000).toFloat()) }
        ),
        AVERAGE_SPEED(
            R.drawable.ic_stat,
            R.string.user_trip_statistics_item_average_speed,
            { "${it.averageSpeed} km/h" }
        );
    }

}
