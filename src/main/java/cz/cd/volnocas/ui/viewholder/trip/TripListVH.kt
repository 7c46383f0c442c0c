/*
 * Groups the trip list's view holder types under one sealed class, pairing each item type with the
 * UI component that draws it. Every subclass hands its UI and parent straight to ItemVH. Because
 * the class is sealed, code can match exhaustively on its three kinds: trip, loading and Toto.
 */
package cz.cd.volnocas.ui.viewholder.trip

import android.view.ViewGroup
import cz.cd.volnocas.arch.ItemVH
import cz.cd.volnocas.arch.component.ViewHolderComponent
import cz.cd.volnocas.ui.viewholder.trip.loading.TripLoadingItem
import cz.cd.volnocas.ui.viewholder.trip.loading.TripLoadingUI
import cz.cd.volnocas.ui.viewholder.trip.simple.TripSimpleItem
import cz.cd.volnocas.ui.viewholder.trip.simple.TripSimpleUI
import cz.cd.volnocas.ui.viewholder.trip.toto.TripTotoItem
import cz.cd.volnocas.ui.viewholder.trip.toto.TripTotoUI

sealed class TripListVH<T>(
    ui: ViewHolderComponent<T>,
    parent: ViewGroup
) : ItemVH<T>(ui, parent) {
    class Trip(ui: TripSimpleUI, parent: ViewGroup) : TripListVH<TripSimpleItem>(ui, parent)
    class Loading(ui: TripLoadingUI, parent: ViewGroup) : TripListVH<TripLoadingItem>(ui, parent)
    class Toto(ui: TripTotoUI, parent: ViewGroup) : TripListVH<TripTotoItem>(ui, parent)
}
