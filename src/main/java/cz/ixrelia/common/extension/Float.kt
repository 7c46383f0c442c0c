package cz.ixrelia.common.extension

import java.math.RoundingMode
import java.text.DecimalFormat

/**
 * Rounds this value to a specified number of fractional digits and returns the result as a [String].
 *
 * @param format A format string in which the value shall appear.
 */
public fun Float.roundToString(format: String): String =
    DecimalFormat(format).apply {
        // Ties round to the even neighbour, so with "0.0" a value of 0.25 gives "0.2".
        roundingMode = RoundingMode.HALF_EVEN
    }.format(this)
