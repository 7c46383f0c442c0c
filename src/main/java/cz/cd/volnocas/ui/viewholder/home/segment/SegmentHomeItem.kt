/*
 * Holds one home segment row's data: the segment, its position, its labels and how it animates.
 */
package cz.cd.volnocas.ui.viewholder.home.segment

import cz.cd.volnocas.domain.model.HomeSegment
import cz.cd.volnocas.domain.model.TripLabel

data class SegmentHomeItem(
        val homeSegment: HomeSegment,
        val segmentPosition: Int,
        val isLast: Boolean = false,
        val animationType: AnimationType,
        val labels: List<TripLabel>
) {
    enum class AnimationType {
        SWIPE, AUTOMATIC
    }
}
