/*
 * A click handler that ignores the clicked view and shows a fixed "Not implemented yet" toast
 * through the view scope it was given.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import android.view.View

import cz.cd.volnocas.arch.component.StateViewComponent

import org.jetbrains.anko.toast

internal class NotImplementedToast(private val scope: StateViewComponent<TripDetailItemState>.ViewScope)
    : (View) -> Unit {
    override fun invoke(view: View) {
        scope.toast("Not implemented yet")
    }
}
