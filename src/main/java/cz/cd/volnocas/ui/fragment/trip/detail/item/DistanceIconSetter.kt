/*
 * Picks the distance icon for a template and its trip labels and sets it as the image view's
 * resource.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import android.widget.ImageView

import cz.cd.volnocas.domain.extension.model.getDistanceIcon
import cz.cd.volnocas.domain.model.TripLabel
import cz.cd.volnocas.domain.network.entity.ApiFullTemplate

import org.jetbrains.anko.imageResource

internal class DistanceIconSetter (
    private val ivIcon: ImageView
) : Function2<ApiFullTemplate?, List<TripLabel>?, Unit> {

    override fun invoke(template: ApiFullTemplate?, labelContainer: List<TripLabel>?) {
        // A null label list is passed on as empty, while a null template goes through unchanged.
        ivIcon.imageResource = template.getDistanceIcon(labelContainer ?: emptyList())
    }
}
