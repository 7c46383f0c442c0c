/*
 * Rebuilds a table of trip label rows. It merges the labels the trip owns with the template's
 * labels through TripTagIconManager. For each label whose icon name resolves to a drawable, it
 * adds an icon and text row.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import android.view.Gravity

import cz.cd.volnocas.R
import cz.cd.volnocas.domain.manager.TripTagIconManager
import cz.cd.volnocas.domain.model.TripLabel
import cz.cd.volnocas.domain.network.entity.ApiFullTemplate

import org.jetbrains.anko.dip
import org.jetbrains.anko.imageView
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko._TableLayout

internal class TripLabelIconsFiller(
	private val tableLayout: _TableLayout
) : ((List<TripLabel>?, ApiFullTemplate?) -> Unit) {

	override fun invoke(ownTripLabels: List<TripLabel>?, apiFullTemplate: ApiFullTemplate?) {
		// The old rows are removed before the null check, so a call with a missing list or
		// template leaves the table empty.
		tableLayout.removeAllViews()
		if (ownTripLabels == null || apiFullTemplate == null) {
			return
		}

		TripTagIconManager.tripLabels(ownTripLabels, apiFullTemplate.tripLabels)
			.forEach { tripLabel ->
				val icon = tripLabel.icon ?: return@forEach
				val iconResource = TripTagIconManager.fromIconName(icon)
					?: return@forEach

				tableLayout.apply {
					// Each row is a horizontal layout with a 24dp icon, an 18dp gap and the
					// label's long name. Rows are spaced 16dp apart.
					linearLayout {
						gravity = Gravity.CENTER_VERTICAL
						imageView(iconResource) {
							lparams {
								width = dip(24)
								height = dip(24)
								marginEnd = dip(18)
							}
						}
						textView(tripLabel.nameLong) {
							textColorResource = R.color.greyish_brown
							textSize = 13.5f
						}.lparams(width = wrapContent, height = wrapContent)
					}.lparams(width = matchParent, height = wrapContent) {
						topMargin = dip(16)
					}
				}
			}
	}
}
