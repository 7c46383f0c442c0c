/*
 * Immutable snapshot of the filter screen's labels and its filter id lists.
 */
package cz.cd.volnocas.ui.fragment.trip.filter

import cz.cd.volnocas.domain.model.TripLabel

/**
 * The id lists default to empty, while both label lists start as null.
 */
data class TripFilterState(
	val labelContainer: List<TripLabel>? = null,
	val pageTripLabels: List<TripLabel>? = null,
	val preselectedFilterIds: List<Long> = listOf(),
	val selectedFilterIds: List<Long> = listOf(),
	val disabledFilterIds: List<Long> = listOf()
)
