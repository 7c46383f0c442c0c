/*
 * Groups three view holders under one sealed parent; each subclass ties one UI component type to
 * the item type it binds and passes both to ItemVH.
 */
package cz.cd.volnocas.ui.viewholder.search.trip

import android.view.ViewGroup
import cz.cd.volnocas.arch.ItemVH
import cz.cd.volnocas.arch.component.ViewHolderComponent
import cz.cd.volnocas.ui.viewholder.search.header.SearchHeaderItem
import cz.cd.volnocas.ui.viewholder.search.header.SearchHeaderUI
import cz.cd.volnocas.ui.viewholder.trip.loading.TripLoadingItem
import cz.cd.volnocas.ui.viewholder.trip.loading.TripLoadingUI
import cz.cd.volnocas.ui.viewholder.trip.simple.TripSimpleItem
import cz.cd.volnocas.ui.viewholder.trip.simple.TripSimpleUI

/**
 * The private constructor together with sealed means only the nested classes below can extend
 * this, so a when over SearchTripVH can be exhaustive; T : Any keeps item types non-null.
 */
sealed class SearchTripVH<T : Any> private constructor(ui: ViewHolderComponent<T>, parent: ViewGroup) : ItemVH<T>(ui, parent) {

    class TripSimpleVH(ui: TripSimpleUI, parent: ViewGroup) : SearchTripVH<TripSimpleItem>(ui, parent)
    class SearchHeaderVH(ui: SearchHeaderUI, parent: ViewGroup) : SearchTripVH<SearchHeaderItem>(ui, parent)
    class Loading(ui: TripLoadingUI, parent: ViewGroup) : SearchTripVH<TripLoadingItem>(ui, parent)
}
