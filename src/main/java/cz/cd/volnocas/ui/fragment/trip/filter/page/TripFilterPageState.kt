/*
 * State of one filter page: the root label, a label list, the display group items (the only
 * mutable field), and the selected and disabled label ids.
 */
package cz.cd.volnocas.ui.fragment.trip.filter.page

import cz.cd.volnocas.domain.model.TripLabel
import cz.cd.volnocas.ui.viewholder.trip.filter.TripFilterGroupItem

data class TripFilterPageState(
    val rootTripLabel: TripLabel? = null,
    val labelContainer: List<TripLabel>? = null,
    var tripFilterGroupItems: List<TripFilterGroupItem>? = null,
    val selectedTripLabels: List<Long>? = emptyList(),
    val disabledTripLabels: List<Long>? = emptyList()
)
