/*
 * Divides a rating by 20 into stars: 100 gives 5.0.
 */
package cz.cd.volnocas.common.util

object RateFormatter {

    private const val DIVISOR = 20f

    fun convertRatingToStars(rating: Int): Float = rating / DIVISOR
}
