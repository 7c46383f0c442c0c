package cz.cd.volnocas.domain.model

import android.os.Parcelable
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class HallOfFameChange(
    /**
     * ID value of Trip for which is client notified about HoF changes
     */
    val tripId: Int,

    /**
     * Difference of rank change after Trip completition
     */
    val rankChange: Int,

    /**
     * Reward for Trip completition
     */
    val pointsReward: Int
) : Parcelable {
    /**
     * Helpers for converting a single value to and from a JSON string.
     */
    companion object {
        // A new adapter is built on every access
        private val adapter: JsonAdapter<HallOfFameChange>
            get() = Moshi.Builder()
                .build()
                .adapter(HallOfFameChange::class.java)

        fun toJson(value: HallOfFameChange): String = adapter.toJson(value)

        /**
         * Throws if the JSON is malformed or lacks a required field; the nullable return type also
         * allows a JSON null.
         */
        fun fromJson(json: String): HallOfFameChange? = adapter.fromJson(json)
    }
}
