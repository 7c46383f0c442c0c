/*
 * Month range whose string bounds parse to Int on each access, holding day-and-time ranges.
 */
package cz.cd.volnocas.domain.model.entity

interface MonthlyOpeningHours {

    val monthFromStr: String
    val monthFrom: Int
        get() = monthFromStr.toInt()

    val monthToStr: String
    val monthTo: Int
        get() = monthToStr.toInt()

    val openingHours: List<RangeOpeningHours>
}
