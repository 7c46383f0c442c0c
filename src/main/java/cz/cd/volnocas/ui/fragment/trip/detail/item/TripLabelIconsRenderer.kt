/*
 * Rebuilds the layout's label icons from the state's labels and trip template. Each call first
 * removes all child views, then adds one ImageView for each drawable resource id returned by
 * TripTagIconManager, in the order it returns them.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import android.widget.LinearLayout

import cz.cd.volnocas.domain.manager.TripTagIconManager
import cz.cd.volnocas.domain.model.TripLabel
import cz.cd.volnocas.domain.network.entity.ApiFullTemplate

import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.dip
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.imageView

internal class TripLabelIconsRenderer(
        private val layout: _LinearLayout
) : (List<TripLabel>?, ApiFullTemplate?) -> Unit by render@{ labels, template ->
    layout.removeAllViews()

    /**
     * The layout is already cleared, so a missing list or template leaves it empty.
     */
    if (labels == null || template == null) return@render

    TripTagIconManager
            .fromFullTemplate(labels, template)
            .forEach { resId ->
                layout.imageView {
                    imageResource = resId
                    // Each icon is 24dp square with an 8dp end margin, so three icons take about
                    // 96dp.
                    layoutParams = LinearLayout
                            .LayoutParams(dip(24), dip(24)).apply {
                                marginEnd = context.dip(8)
                            }
                }
            }
}
