/*
 * Queries over a flat list of trip labels that form a tree through parentId, where a null parentId
 * marks a root. Lookups scan the list linearly through findById, and the parent and root walks
 * follow parentId links one step at a time. toDbModel copies a label field by field into its
 * database entity.
 */
package cz.cd.volnocas.domain.extension.model

import cz.cd.volnocas.domain.model.TripLabel
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbTripLabel

fun TripLabel.toDbModel() = DbTripLabel(
    id,
    parentId,
    name,
    order,
    nameLong,
    nameSeo,
    description,
    icon,
    containsEvents,
    isToto
)

/**
 * Root labels only, capped at the first five in list order.
 */
val List<TripLabel>.firstLevel
    get() = getTripLabelsByParentId(null).run {
        subList(0, Math.min(5, size))
    }

/**
 * Collects the start id and each ancestor id that itself has a parent, stopping at the root, which
 * is left out. For a chain 5→3→1 the result is [5, 3]; an unknown id gives an empty list.
 */
fun List<TripLabel>.getParentLabelIds(labelId: Long): MutableList<Long> {
    val labelIds: MutableList<Long> = mutableListOf()
    var lId = labelId
    var plId: Long?
    do {
        plId = findById(lId)?.parentId?.also {
            labelIds.add(lId)
            lId = it
        }
    } while (plId != null)
    return labelIds
}

fun List<TripLabel>.getTripLabelsByParentId(parentId: Long?) =
    filter { it.parentId == parentId }

/**
 * Keeps labels that sit directly under parentId, or whose root in labelContainer has that id.
 */
fun List<TripLabel>.getTripLabelsByRootParentId(labelContainer: List<TripLabel>, parentId: Long?) =
    filter {
        it.parentId == parentId || labelContainer.getRootParentOf(it.id)?.id == parentId
    }

/**
 * Leaves: labels that no other label names as its parent.
 */
fun List<TripLabel>.getAllChildren(): List<TripLabel> {
    val parentIds = mapNotNull { it.parentId }
    return filter { it.id !in parentIds }
}

/*
 * Nástroj vrátí rodičovský TripLabel (jehož parentId=null), pokud hledaný TripLabel (jehož id je
 * labelId) nemá parentId, vrátí hledaný TripLabel.
 */
fun List<TripLabel>.getRootParentOf(labelId: Long): TripLabel? {
    // Walks upward while the found label has a parent. An id missing from the list, or a parent
    // link to a missing label, ends the walk with null.
    var lId = labelId
    var label: TripLabel?
    do {
        label = findById(lId)
        label?.parentId?.let {
            lId = it
        }
    } while (label?.parentId != null)
    return label
}

fun List<TripLabel>.findById(id: Long) = find { it.id == id }
fun List<TripLabel>.findBySeoName(nameSeo: String) = find { it.nameSeo == nameSeo }
/**
 * Ids with no matching label are dropped, and the result follows the order of ids.
 */
fun List<TripLabel>.findByIds(ids: List<Long>) = ids.mapNotNull { id -> find { it.id == id } }

/**
 * An unknown id counts as having no calendar.
 */
fun List<TripLabel>.hasCalendar(labelId: Long) = findById(labelId)?.containsEvents ?: false
