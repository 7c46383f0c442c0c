/*
 * Turns a map of named template groups into home page segments, each with a fixed display position
 * and a title string resource. create knows six keys and ignores the rest. It drops empty groups
 * and removes dated templates that don't occur today, then sorts by order.
 */
package cz.cd.volnocas.domain.model

import android.os.Parcelable
import cz.cd.volnocas.R
import cz.cd.volnocas.domain.network.entity.ApiSimpleTemplate
import kotlinx.parcelize.Parcelize
import java.util.Date

@Parcelize
data class HomeSegment(
    val order: Int,
    val nameRes: Int,
    val templates: List<ApiSimpleTemplate>
) : Parcelable {
    companion object {
        /**
         * Map order doesn't matter: with the keys "Food" and "New", the result is New (0) then
         * Food (2) after sortedBy.
         */
        fun create(map: Map<String, List<ApiSimpleTemplate>>): List<HomeSegment> {
            return mutableListOf<HomeSegment>().apply {
                map.keys.forEach { key ->
                    when (key) {
                        "NearMe" -> addSegment(4, R.string.home_page_segment_near_me, map.getValue(key))
                        "Playful" -> addSegment(1, R.string.home_page_segment_playful, map.getValue(key))
                        "Food" -> addSegment(2, R.string.home_page_segment_food, map.getValue(key))
                        "Nostalgic" -> addSegment(3, R.string.home_page_segment_nostalgic, map.getValue(key))
                        "New" -> addSegment(0, R.string.home_page_segment_new, map.getValue(key))
                        "OurChoice" -> addSegment(5, R.string.home_page_segment_our_choice, map.getValue(key))
                    }
                }
            }.sortedBy { it.order }
        }

        private fun MutableList<HomeSegment>.addSegment(order: Int, nameRes: Int, templates: List<ApiSimpleTemplate>) {
            if (templates.isNotEmpty()) {
                val today = Date()
                // Undated templates always stay. Emptiness is checked before filtering, so a group
                // whose dated templates all miss today still gives a segment with an empty list.
                val filtered = templates
                    .filter { if (it.hasDate) it.occursAtDate2(today) else true }
                add(HomeSegment(order, nameRes, filtered))
            }
        }
    }
}
