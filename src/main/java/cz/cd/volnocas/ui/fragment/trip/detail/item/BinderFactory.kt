/*
 * Supplies the one binder that builds the trip detail item's view component from its state stream
 * and event processor.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import androidx.lifecycle.LiveData
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.component.StateViewComponent

internal typealias TripDetailItemBinder = Function2<LiveData<TripDetailItemState>, EventProcessor, StateViewComponent<TripDetailItemState>>

/**
 * Each call makes a new TripDetailItemUI from the given LiveData and processor.
 */
internal object BinderFactory : TripDetailItemBinder by other@{ src, processor -> TripDetailItemUI(src, processor) }
