/*
 * Defines the closed set of view holders for the home screen list. Each subclass pairs one UI
 * component with the item type that component renders. Because the class is sealed, a `when` over
 * holders can be exhaustive.
 */
package cz.cd.volnocas.ui.viewholder.home

import android.view.ViewGroup

import cz.cd.volnocas.arch.ItemVH
import cz.cd.volnocas.arch.component.ViewHolderComponent
import cz.cd.volnocas.ui.viewholder.home.segment.SegmentHomeItem
import cz.cd.volnocas.ui.viewholder.home.segment.SegmentHomeUI
import cz.cd.volnocas.ui.viewholder.home.top.TopHomeItem
import cz.cd.volnocas.ui.viewholder.home.top.TopHomeUI
import cz.cd.volnocas.ui.viewholder.home.trip.KnownHomeTripItem
import cz.cd.volnocas.ui.viewholder.home.trip.KnownTripHomeUI

/**
 * Both the UI component and the parent view group are handed straight to ItemVH.
 */
sealed class HomeVH<T>(ui: ViewHolderComponent<T>, parent: ViewGroup) : ItemVH<T>(ui, parent) {
    class Top(ui: TopHomeUI, parent: ViewGroup) : HomeVH<TopHomeItem>(ui, parent)
    class KnownTrip(ui: KnownTripHomeUI, parent: ViewGroup) : HomeVH<KnownHomeTripItem>(ui, parent)
    class Segment(ui: SegmentHomeUI, parent: ViewGroup) : HomeVH<SegmentHomeItem>(ui, parent)
}
