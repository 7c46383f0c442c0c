/*
 * Empty item type with no state; TripLoadingUI takes it as its bound item type.
 */
package cz.cd.volnocas.ui.viewholder.trip.loading

class TripLoadingItem
