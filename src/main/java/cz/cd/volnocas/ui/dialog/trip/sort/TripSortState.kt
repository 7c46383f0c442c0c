/*
 * Immutable list of sort options; updateSortValues returns a copy keeping only TripSort values
 * selectable for the label.
 */
package cz.cd.volnocas.ui.dialog.trip.sort

import cz.cd.volnocas.domain.model.TripLabel
import cz.cd.volnocas.domain.model.TripSort

data class TripSortState(val sortValues: List<TripSort> = emptyList()) {

    fun updateSortValues(label: TripLabel?): TripSortState = copy(sortValues = TripSort.values().filter { it.isSelectableByUser(label) })

}
