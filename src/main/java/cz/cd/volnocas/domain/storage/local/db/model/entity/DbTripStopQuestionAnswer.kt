/*
 * Room entity for one answer option to a stop's question, holding the answer text and whether it
 * is the correct one.
 */
package cz.cd.volnocas.domain.storage.local.db.model.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index

@Entity(
    tableName = "trip_stop_questions_answers",
    primaryKeys = ["answer_id","stop_id"],
    indices = [
        Index("answer_id"),
    ],
)
data class DbTripStopQuestionAnswer(
    @ColumnInfo(name = "answer_id") val answerId: Int,
    @ColumnInfo(name = "stop_id") val stopId: Int,
    @ColumnInfo(name = "is_correct") val isCorrect: Boolean,
    @ColumnInfo(name = "text") val text: String,
)
