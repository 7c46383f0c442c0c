/*
 * True when the trip data has a sponsor name that is not blank.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

internal object SponsorNamePresence : (TripDetailItemState) -> Boolean {
    override fun invoke(state: TripDetailItemState) = state.apiTripData?.sponsor.isNullOrBlank().not()
}
