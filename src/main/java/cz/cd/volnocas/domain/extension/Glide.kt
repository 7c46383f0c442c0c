/*
 * Gives any Glide request the station placeholder for both the loading and error states, and
 * center-crops the result.
 */
package cz.cd.volnocas.domain.extension

import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import cz.cd.volnocas.R

fun <T : Any> RequestBuilder<T>.applyPlaceholders(): RequestBuilder<T> =
    this.placeholder(R.drawable.ic_placeholder_station)
        .error(R.drawable.ic_placeholder_station)
        .transform(CenterCrop())
