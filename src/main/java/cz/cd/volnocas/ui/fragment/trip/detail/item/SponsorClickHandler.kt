/*
 * Click action that opens the captured trip data's sponsor URL in a browser, and does nothing when
 * the data or the URL is null.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import android.view.View

import cz.cd.volnocas.arch.component.StateViewComponent
import cz.cd.volnocas.domain.network.entity.ApiFullTemplate

import org.jetbrains.anko.browse

internal class SponsorClickHandler(
    private val data: ApiFullTemplate?,
    private val scope: StateViewComponent<TripDetailItemState>.ViewScope
) : (View) -> Unit {
    override fun invoke(p1: View) {
        data?.sponsorUrl?.let { scope.ctx.browse(it) }
    }
}
