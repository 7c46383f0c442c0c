/*
 * Reads and writes NavigationLog as a JSON object with no fields, so logItems is not part of the
 * JSON. Writing produces an empty object, and reading skips every key.
 */
package cz.cd.volnocas.domain.storage.local.prefs.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * ! DON'T EDIT THIS FILE BY HAND !
 *
 * This file has been generated automatically.
 */
class NavigationLogJsonAdapter(moshi: Moshi) : JsonAdapter<NavigationLog>() {
    /**
     * With no names, selectName returns -1 for every key, so only the skip branch runs.
     */
    private val options: JsonReader.Options = JsonReader.Options.of()

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("NavigationLog").append(')')
    }

    override fun fromJson(reader: JsonReader): NavigationLog {

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The result never depends on the input, and logItems always starts empty.
        return NavigationLog(
        )
    }

    override fun toJson(writer: JsonWriter, value_: NavigationLog?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }
}
