/*
 * Wraps a Kotlin function as RatingBar.OnRatingBarChangeListener and passes the bar, new rating
 * and fromUser flag unchanged.
 */
package cz.cd.volnocas.ui.fragment.finish

import android.widget.RatingBar

class FinishRatingBarChangeListener(private val function: (RatingBar, Float, Boolean) -> Unit) : RatingBar.OnRatingBarChangeListener {
    override fun onRatingChanged(ratingBar: RatingBar, rating: Float, fromUser: Boolean) = function(ratingBar, rating, fromUser)
}
