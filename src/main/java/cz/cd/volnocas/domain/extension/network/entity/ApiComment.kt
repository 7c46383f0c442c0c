/*
 * Turns one API comment into a trip comment row tied to the given trip id, with a fixed 0 first
 * argument.
 */
package cz.cd.volnocas.domain.extension.network.entity

import cz.cd.volnocas.domain.network.entity.ApiComment
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbTripComment

fun ApiComment.toDbModel(tripId: Int): DbTripComment = DbTripComment(0,
        tripId,
        authorName,
        authorPicture,
        comment,
        date,
        title)
