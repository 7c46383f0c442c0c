/*
 * Maps an API trip label onto the app label model, copying all fields in constructor order.
 */
package cz.cd.volnocas.domain.extension.network.entity

import cz.cd.volnocas.domain.model.TripLabel
import cz.cd.volnocas.domain.network.entity.ApiTripLabel

fun ApiTripLabel.toAppModel() = TripLabel(id,
        parentId,
        name,
        nameSeo,
        order,
        nameLong,
        description,
        icon,
        containsEvents,
        isToto)
