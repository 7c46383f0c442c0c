/*
 * Shows the fixed trip sign drawable on the image view.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import android.widget.ImageView

import cz.cd.volnocas.R
import cz.cd.volnocas.domain.network.entity.ApiFullTemplate

import org.jetbrains.anko.imageResource

internal class TripSignImageSetter(
	private val imageView: ImageView
) : ((ApiFullTemplate?) -> Unit) {

	override fun invoke(apiFullTemplate: ApiFullTemplate?) {
		// The same drawable is set on every call, whatever template is passed, null included.
		imageView.imageResource = R.drawable.ic_trip_sign
	}
}
