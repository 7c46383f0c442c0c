/*
 * Loads the sponsor logo with Glide, hides the image view when there is no URL, and wires a click
 * that opens the sponsor link.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide

import cz.cd.volnocas.arch.component.StateViewComponent
import cz.cd.volnocas.domain.extension.applyPlaceholders
import cz.cd.volnocas.domain.network.entity.ApiFullTemplate

internal class SponsorLogoBinder(
    private val scope: StateViewComponent<TripDetailItemState>.ViewScope,
    private val imageView: ImageView
) : (ApiFullTemplate?) -> Unit {
    override fun invoke(data: ApiFullTemplate?) {
        val imageUrl = data?.sponsorImageUrl(scope.ctx)
        // Glide is called even for a null URL, so any earlier load into this view is replaced.
        Glide.with(scope.ctx)
            .load(imageUrl)
            .applyPlaceholders()
            .into(imageView)

        imageView.visibility = if (imageUrl != null) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // A new listener is set on every bind, so each click acts on the latest data, including
        // null.
        val function = SponsorClickHandler(data, scope)
        imageView.setOnClickListener(SponsorClickListener(function))
    }
}
