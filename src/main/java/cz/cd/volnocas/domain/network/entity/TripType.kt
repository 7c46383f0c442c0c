/*
 * Gives each trip kind a fixed integer and treats INTERACTIVE, SECRET and NOSTALGIC as
 * interactive, while null, SIMPLE and EVENT are not.
 */
package cz.cd.volnocas.domain.network.entity

enum class TripType(val value: Int) {
    INTERACTIVE(0),
    SIMPLE(1),
    SECRET(2),
    EVENT(3),
    NOSTALGIC(4),
}

fun TripType?.isInteractive() = when (this) {
    TripType.INTERACTIVE, TripType.SECRET, TripType.NOSTALGIC -> true
    else -> false
}
