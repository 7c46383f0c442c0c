package cz.cd.volnocas.domain.extension.storage.local.db.model.entity

import cz.cd.volnocas.domain.model.TripLabel
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbTripLabel

/**
 * Field names differ between layers: labelId becomes id.
 */
fun DbTripLabel.toAppModel() = TripLabel(
    id = labelId,
    parentId = parentId,
    name = name,
    nameSeo = nameSeo,
    order = order,
    nameLong = nameLong,
    description = description,
    icon = icon,
    containsEvents = containsEvents,
    isToto = isToto
)
