/*
 * Carries what one simple trip row is bound from.
 */
package cz.cd.volnocas.ui.viewholder.trip.simple

import cz.cd.volnocas.domain.model.TripLabel
import cz.cd.volnocas.domain.model.entity.TripSimple

data class TripSimpleItem(
    val template: TripSimple?,
    val labelContainer: List<TripLabel>?,
    val showDate: Boolean = false,
    val hasBlueStripe: Boolean = false
) {
    /**
     * A row with no template yet stands for a loading placeholder.
     */
    fun isLoading() = template == null
}
