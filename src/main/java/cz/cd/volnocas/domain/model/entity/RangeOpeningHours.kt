/*
 * Day range and times; day strings parse to Int per access, throwing if non-numeric.
 */
package cz.cd.volnocas.domain.model.entity

interface RangeOpeningHours {
    val dayFromStr: String
    val dayFrom: Int
        get() = dayFromStr.toInt()

    val dayToStr: String
    val dayTo: Int
        get() = dayToStr.toInt()

    val timeFrom: String
    val timeTo: String
}
