/*
 * Converts one trip stop into the database bundle of the stop row and its child rows. The stop is
 * keyed by its own API id and linked to the trip id passed in. Images are resolved with the
 * context.
 */
package cz.cd.volnocas.domain.extension.network.entity

import android.content.Context
import cz.cd.volnocas.domain.network.entity.ApiPoint
import cz.cd.volnocas.domain.storage.local.db.model.DbTripStopData
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbTripStop
import cz.cd.volnocas.domain.storage.local.db.model.entity.embedded.DbCoordinates

fun ApiPoint.toDbModel(context: Context, tripId: Int) = DbTripStopData().also { data ->
    val dbId = id
    data.stop = DbTripStop(dbId,
            tripId,
            description,
            extraImages(context),
            image(context),
            DbCoordinates(lat, lng),
            motivation,
            motivationLong,
            name,
            order,
            isHidden,
            questionHint,
            questionReward,
            questionText,
            questionImage(context),
            reward,
            tolerance,
            distance,
            audio
    )
    data.pathPoints = pathPoints.map { it.toDbModel(dbId) }.toMutableList()
    data.questionAnswers = questionAnswers.map { it.toDbModel(dbId) }.toMutableList()
    // openingHours may be null, and so may each of its lists. Both cases collapse to empty lists
    // through the safe call and orEmpty.
    data.monthlyOpeningHours = openingHours?.monthly.orEmpty().map { it.toDbModel(dbId) }.toMutableList()
    data.occasionalOpeningHours = openingHours?.occasional.orEmpty().map { it.toDbModel(dbId) }.toMutableList()
}
