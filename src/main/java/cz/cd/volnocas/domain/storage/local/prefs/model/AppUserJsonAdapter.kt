/*
 * Converts AppUser to and from a JSON object one field at a time, passing each value to a String
 * or Int adapter taken once from the Moshi instance at construction. Reading accepts keys in any
 * order and collects them into nullable locals. It builds AppUser only after the object closes, so
 * a missing required key is reported at the end. Writing emits the eight names in a fixed
 * declaration order.
 */
package cz.cd.volnocas.domain.storage.local.prefs.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * ! DON'T EDIT THIS FILE BY HAND !
 *
 * This file has been generated automatically.
 */
class AppUserJsonAdapter(moshi: Moshi) : JsonAdapter<AppUser>() {
    /**
     * The position of each name here is the index matched by the when branches in fromJson, so
     * reordering one side without the other sends values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userId", "userName", "firstName",
            "lastName", "email", "totalPoints", "loyaltyPoints", "imageUrl")

    /**
     * One adapter serves userId, userName, firstName, lastName and imageUrl.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
            emptySet(), "userId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "email")

    /**
     * Uses the primitive int class, so totalPoints and loyaltyPoints read and write as plain JSON
     * numbers.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
            emptySet(), "totalPoints")

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("AppUser").append(')')
    }

    override fun fromJson(reader: JsonReader): AppUser {
        var userId: String? = null
        var userName: String? = null
        var firstName: String? = null
        var lastName: String? = null
        // Required properties also start as null, so an absent key can be told apart from one that
        // was read.
        var email: String? = null
        var totalPoints: Int? = null
        var loyaltyPoints: Int? = null
        var imageUrl: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for any other key.
            when (reader.selectName(options)) {
                0 -> userId = nullableStringAdapter.fromJson(reader)
                1 -> userName = nullableStringAdapter.fromJson(reader)
                2 -> firstName = nullableStringAdapter.fromJson(reader)
                3 -> lastName = nullableStringAdapter.fromJson(reader)
                // An explicit JSON null for a required field fails here at once, while an absent
                // key fails only when the constructor arguments are built.
                4 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email",
                        "email", reader)
                5 -> totalPoints = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalPoints",
                        "totalPoints", reader)
                6 -> loyaltyPoints = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("loyaltyPoints",
                        "loyaltyPoints", reader)
                7 -> imageUrl = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped as well, or the next loop pass would try to read
                    // it as a name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a key appears twice, the last value read wins, because each branch overwrites its
        // local.
        return AppUser(
            userId = userId,
            userName = userName,
            firstName = firstName,
            lastName = lastName,
            email = email ?: throw Util.missingProperty("email", "email", reader),
            totalPoints = totalPoints ?: throw Util.missingProperty("totalPoints", "totalPoints",
                    reader),
            loyaltyPoints = loyaltyPoints ?: throw Util.missingProperty("loyaltyPoints",
                    "loyaltyPoints", reader),
            imageUrl = imageUrl
        )
    }

    override fun toJson(writer: JsonWriter, value_: AppUser?) {
        if (value_ == null) {
            // A null top-level value is refused, and callers that need it wrap the adapter with
            // nullSafe.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userId")
        nullableStringAdapter.toJson(writer, value_.userId)
        writer.name("userName")
        nullableStringAdapter.toJson(writer, value_.userName)
        writer.name("firstName")
        nullableStringAdapter.toJson(writer, value_.firstName)
        writer.name("lastName")
        nullableStringAdapter.toJson(writer, value_.lastName)
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("totalPoints")
        intAdapter.toJson(writer, value_.totalPoints)
        writer.name("loyaltyPoints")
        intAdapter.toJson(writer, value_.loyaltyPoints)
        writer.name("imageUrl")
        nullableStringAdapter.toJson(writer, value_.imageUrl)
        writer.endObject()
    }
}
