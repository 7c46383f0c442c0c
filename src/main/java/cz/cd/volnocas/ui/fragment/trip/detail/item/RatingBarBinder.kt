/*
 * Sets a rating bar's stars from the template's user rating, converted by RateFormatter.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import androidx.appcompat.widget.AppCompatRatingBar

import cz.cd.volnocas.common.util.RateFormatter
import cz.cd.volnocas.domain.network.entity.ApiFullTemplate

internal class RatingBarBinder(private val bar: AppCompatRatingBar) : (ApiFullTemplate?) -> Unit by (bind@{
    /**
     * A null template leaves the bar's previous rating untouched.
     */
    if (it == null) return@bind
    bar.rating = RateFormatter.convertRatingToStars(it.userRating)
})
