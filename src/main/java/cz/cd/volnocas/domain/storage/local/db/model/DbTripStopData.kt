/*
 * Holds what Room loads for one stop: the embedded DbTripStop plus its monthly and occasional
 * opening hours, path points and question answers, each joined on stopId. It serves the
 * opening-hour lists through OpeningHours and adds question helpers. The lists are lateinit and
 * set by Room when the query result is built, so reading one earlier throws.
 */
package cz.cd.volnocas.domain.storage.local.db.model

import androidx.room.Embedded
import androidx.room.Relation
import cz.cd.volnocas.domain.model.entity.MonthlyOpeningHours
import cz.cd.volnocas.domain.model.entity.OccasionalOpeningHours
import cz.cd.volnocas.domain.model.entity.OpeningHours
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbMonthlyOpeningHours
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbOccasionalOpeningHours
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbTripStop
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbTripStopPathPoint
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbTripStopQuestionAnswer

class DbTripStopData: OpeningHours {
    @Embedded lateinit var stop: DbTripStop
    /**
     * The entity is named explicitly because the list element is the DbMonthlyOpeningHoursData
     * wrapper, not the table entity itself.
     */
    @Relation(entity = DbMonthlyOpeningHours::class, parentColumn = "stopId", entityColumn = "stopId")
    lateinit var monthlyOpeningHours: List<DbMonthlyOpeningHoursData>

    @Relation(parentColumn = "stopId", entityColumn = "stopId")
    lateinit var occasionalOpeningHours: List<DbOccasionalOpeningHours>

    @Relation(parentColumn = "stopId", entityColumn = "stopId")
    lateinit var pathPoints: List<DbTripStopPathPoint>

    @Relation(parentColumn = "stopId", entityColumn = "stopId")
    lateinit var questionAnswers: List<DbTripStopQuestionAnswer>

    /**
     * A stop has a question only if the stop flags one and at least one answer row was loaded, so
     * a flagged question with no answers counts as none.
     */
    fun hasQuestion(): Boolean {
        return stop.hasQuestion() && questionAnswers.isNotEmpty()
    }

    /**
     * Returns the first answer with that id, or null when none match.
     */
    fun getAnswer(answerId: Int): DbTripStopQuestionAnswer? {
        return questionAnswers.find { it.answerId == answerId }
    }

    override val occasional: List<OccasionalOpeningHours>
        get() = occasionalOpeningHours

    /**
     * Returns the same list reference; Kotlin's covariant List lets the wrapper list stand in for
     * MonthlyOpeningHours without copying.
     */
    override val monthly: List<MonthlyOpeningHours>
        get() = monthlyOpeningHours
}
