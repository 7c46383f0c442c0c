/*
 * Reads and writes HallOfFameChange as a JSON object with the keys tripId, rankChange and
 * pointsReward, using one Int adapter from the given Moshi for all three numbers. fromJson gathers
 * the fields in any order into nullable locals and skips unknown keys. It builds the object only
 * after the closing brace, so a missing or null field throws instead of taking a default.
 */
package cz.cd.volnocas.domain.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HallOfFameChangeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HallOfFameChange>() {
    /**
     * The index order here is what the when below relies on: 0 is tripId, 1 is rankChange and 2 is
     * pointsReward, while selectName returns -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("tripId", "rankChange", "pointsReward")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "tripId")

    override fun fromJson(reader: JsonReader): HallOfFameChange {
        reader.beginObject()
        var tripId: Int? = null
        var rankChange: Int? = null
        var pointsReward: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> tripId = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("tripId", "tripId", reader)
                1 -> rankChange = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("rankChange", "rankChange", reader)
                2 -> pointsReward = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("pointsReward", "pointsReward", reader)
                -1 -> {
                    // Unknown name, skip it together with its value
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every field must have appeared; for example {"tripId":5,"rankChange":-2} throws a
        // missing-property error for pointsReward.
        return HallOfFameChange(
            tripId = tripId ?: throw Util.missingProperty("tripId", "tripId", reader),
            rankChange = rankChange ?: throw Util.missingProperty("rankChange", "rankChange", reader),
            pointsReward = pointsReward ?: throw Util.missingProperty("pointsReward", "pointsReward", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: HallOfFameChange?) {
        if (value_ == null) {
            // Null is rejected rather than written as JSON null; callers that need null must wrap
            // the adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("tripId")
        intAdapter.toJson(writer, value_.tripId)
        writer.name("rankChange")
        intAdapter.toJson(writer, value_.rankChange)
        writer.name("pointsReward")
        intAdapter.toJson(writer, value_.pointsReward)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(38) {
            append("GeneratedJsonAdapter(").append("HallOfFameChange").append(')')
        }
    }
}
