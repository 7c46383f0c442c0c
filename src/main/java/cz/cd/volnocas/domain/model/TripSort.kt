/*
 * Lists the sort orders for trip templates, each pairing a title string resource with a key
 * extractor over ApiSimpleTemplate, a predicate on a possibly null TripLabel that decides whether
 * the order is offered, and a flag for needing location.
 */
package cz.cd.volnocas.domain.model

import androidx.annotation.StringRes
import cz.cd.volnocas.R
import cz.cd.volnocas.domain.network.entity.ApiSimpleTemplate

enum class TripSort(
    @StringRes val titleRes: Int,
    val isSelectableByUser: TripLabel?.() -> Boolean = { true },
    val sortingFn: (ApiSimpleTemplate) -> Comparable<*>?,
    val requiresLocation: Boolean = false,
) {
    DATE(
        titleRes = R.string.trip_sorting_dialog_value_by_date,
        isSelectableByUser = { this?.containsEvents == true },
        sortingFn = { value -> value.tripDate?.startDateParsed() }
    ),
    RATING(
        titleRes = R.string.trip_sorting_dialog_value_rating,
        sortingFn = { value -> -value.userRating }
    ),
    LIGHTEST(
        titleRes = R.string.trip_sorting_dialog_value_lightest,
        sortingFn = { value -> value.difficulty }
    ),
    HARDEST(
        titleRes = R.string.trip_sorting_dialog_value_hardest,
        sortingFn = { value -> -value.difficulty }
    ),
    SHORTEST(
        titleRes = R.string.trip_sorting_dialog_value_shortest,
        sortingFn = { value -> value.distance }
    ),
    LONGEST_DISTANCE(
        titleRes = R.string.trip_sorting_dialog_value_longest_distance,
        sortingFn = { value -> -value.distance }
    ),
    QUICKEST(
        titleRes = R.string.trip_sorting_dialog_value_quickest,
        sortingFn = { value -> value.expectedDuration }
    ),
    LONGEST_DURATION(
        titleRes = R.string.trip_sorting_dialog_value_longest_duration,
        sortingFn = { value -> -value.expectedDuration }
    ),
    POINTS(
        titleRes = R.string.trip_sorting_dialog_value_points,
        sortingFn = { value -> -value.totalReward }
    ),
    NAME(
        titleRes = R.string.trip_sorting_dialog_value_name,
        sortingFn = { value -> value.name }
    ),
    CLOSEST(
        titleRes = R.string.trip_sorting_dialog_value_closest,
        sortingFn = { value -> value.distanceToStart },
        requiresLocation = true
    ),
    FURTHEST(
        titleRes = R.string.trip_sorting_dialog_value_furthest,
        sortingFn = { value -> -value.distanceToStart },
        requiresLocation = true
    );
}
