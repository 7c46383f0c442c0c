/*
 * Reads the nullable sponsor name from the item state's trip data.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

internal object SponsorNameSelector : (TripDetailItemState) -> String? {
    override fun invoke(state: TripDetailItemState) = state.apiTripData?.sponsor
}
