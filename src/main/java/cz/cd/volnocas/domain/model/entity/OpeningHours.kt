/*
 * Groups monthly and single-date opening hours; true when either list is non-empty.
 */
package cz.cd.volnocas.domain.model.entity

interface OpeningHours {

    val monthly: List<MonthlyOpeningHours>
    val occasional: List<OccasionalOpeningHours>

    fun hasOpeningHours(): Boolean = monthly.isNotEmpty() || occasional.isNotEmpty()

}
