/*
 * Turns a trip's label ids into drawable resource ids for tag icons. The ids from a simple
 * template, a simple trip or a full template go through the same path: each id is looked up in the
 * full label list, and each label found has its icon name mapped to a drawable. Ids with no
 * matching label, labels with no icon and unknown icon names are dropped, so the result can be
 * shorter than the id list.
 */
package cz.cd.volnocas.domain.manager

import cz.cd.volnocas.R
import cz.cd.volnocas.domain.extension.model.findById
import cz.cd.volnocas.domain.model.TripLabel
import cz.cd.volnocas.domain.model.entity.TripSimple
import cz.cd.volnocas.domain.network.entity.ApiFullTemplate
import cz.cd.volnocas.domain.network.entity.ApiSimpleTemplate

object TripTagIconManager {

    /**
     * Exact, case-sensitive match on the icon name. Any other name yields null, so callers can
     * skip it.
     */
    fun fromIconName(name: String): Int? {
        return when (name) {
            "icofamily" -> R.drawable.ic_tag_family_45dp
            "icoswimm2" -> R.drawable.ic_tag_swimm_2_46dp
            "icovlakofanda" -> R.drawable.ic_tag_vlakofanda_42dp
            "icobatoh" -> R.drawable.ic_tag_batoh_48dp
            "icojidlo" -> R.drawable.ic_tag_jidlo_48dp
            "icolabuz" -> R.drawable.ic_tag_labuz_48dp
            "icoparta" -> R.drawable.ic_tag_parta_42dp
            "icoswimm" -> R.drawable.ic_tag_swimm_44dp
            "icobike" -> R.drawable.ic_tag_bike_38dp

            else -> null
        }
    }

    fun fromLabels(tripLabels: List<TripLabel>): List<Int> {
        // A label whose icon is null never reaches fromIconName.
        return tripLabels.mapNotNull { label -> label.icon?.let { fromIconName(it) } }
    }

    fun tripLabels(tripLabels: List<TripLabel>, tripLabelIds: List<Long>): List<TripLabel> {
        // The result follows the order of tripLabelIds, not the order of tripLabels. An id with no
        // match is left out.
        return tripLabelIds.mapNotNull { labelId -> tripLabels.findById(labelId) }
    }

    fun fromSimpleTemplate(tripLabels: List<TripLabel>, template: ApiSimpleTemplate): List<Int> {
        return fromLabels(tripLabels(tripLabels, template.tripLabels))
    }

    fun fromSimpleTrip(tripLabels: List<TripLabel>, template: TripSimple): List<Int> {
        return fromLabels(tripLabels(tripLabels, template.tripLabels))
    }

    fun fromFullTemplate(tripLabels: List<TripLabel>, template: ApiFullTemplate): List<Int> {
        return fromLabels(tripLabels(tripLabels, template.tripLabels))
    }

}
