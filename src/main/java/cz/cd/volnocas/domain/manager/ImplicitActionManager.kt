/*
 * Builds and reads a navigation action string that travels to MainActivity as an Intent extra.
 * ActionDsl appends ordered parts and joins them as "key" or "key=value" separated by ";". A
 * manager built from that string lazily splits it back into entries that callers read by position
 * and classify with the is* extensions. The companion also maps incoming deep-link Intents,
 * matched against path patterns from string resources, either to a MainActivity Intent carrying an
 * encoded action (on creation) or to a bare Intent flagged with DEEP_LINK (on a new intent).
 */
package cz.cd.volnocas.domain.manager

import android.content.Context
import android.content.Intent
import cz.cd.volnocas.R
import cz.cd.volnocas.domain.model.HallOfFameChange
import cz.cd.volnocas.ui.activity.main.MainActivity

class ImplicitActionManager(val implicitAction: String?) {

    /**
     * A null intent or a missing extra leaves the action null, so hasAnyAction returns false.
     */
    constructor(intent: Intent?) : this(intent?.getStringExtra(extraName))

    enum class IntentType {
        ON_CREATE_INTENT,
        ON_NEW_INTENT
    }

    class ActionDsl() {
        /**
         * Insertion order is kept in the output, so readers that go by position see, for example,
         * journey before stop.
         */
        private val parts = ArrayList<Pair<String, String?>>()

        private fun add(key: String, value: Any? = null) {
            parts += key to value?.toString()
        }

        override fun toString(): String {
            // A part with a null value drops the "=", so toCatalog followed by toTripDetail(5)
            // gives "catalog;tripDetail=5".
            return parts.joinToString(partSeparator) {
                it.toList()
                    .filterNotNull()
                    .joinToString(keyValueSeparator)
            }
        }

        fun toJourney(journeyId: Int? = null, block: JourneyDsl.() -> Unit = {}): ActionDsl {
            add(keyJourney, journeyId.toString())
            block(JourneyDsl(this))
            return this
        }

        fun toCatalog(block: CatalogDsl.() -> Unit = {}): ActionDsl {
            add(keyCatalog)
            block(CatalogDsl(this))
            return this
        }

        class JourneyDsl(private val dsl: ActionDsl) {

            fun toStop(stopId: Int): JourneyDsl {
                dsl.add(keyStop, stopId)
                return this
            }
        }

        class CatalogDsl(private val dsl: ActionDsl) {
            /**
             * Returns Unit, unlike the other steps, so nothing can be chained after it.
             */
            fun toTripList(labels: String) {
                dsl.add(keyTripList, labels)
            }

            fun toTripDetail(tripId: Int): CatalogDsl {
                dsl.add(keyTripDetail, tripId)
                return this
            }

            fun toFeedbackPrompt(tripId: Int): CatalogDsl {
                dsl.add(keyFeedbackPrompt, tripId)
                return this
            }

            fun toHallOfFame(hallOfFameChange: HallOfFameChange) {
                // Stored as JSON text and read back through hallOfFameChange().
                dsl.add(keyHallOfFame, HallOfFameChange.toJson(hallOfFameChange))
            }
        }
    }

    class KeyValue(
        val key: String,
        val value: String?,
    )

    companion object {
        private const val keyJourney = "journey"
        private const val keyStop = "stop"
        private const val keyCatalog = "catalog"
        private const val keyTripList = "tripList"
        private const val keyTripDetail = "tripDetail"
        private const val keyFeedbackPrompt = "feedbackPrompt"
        private const val keyHallOfFame = "hallOfFame"
        private const val keyPointsReward = "pointsReward"
        private const val keyRankChange = "rankChange"
        /**
         * Extra key shared by createIntent and the Intent constructor, so writer and reader agree.
         */
        private const val extraName = "app:implicit_action"
        private const val partSeparator = ";"
        private const val keyValueSeparator = "="

        const val DEEP_LINK = "deep_link"

        fun createIntent(context: Context, implicitAction: String) =
            Intent(context, MainActivity::class.java).apply {
                putExtra(extraName, implicitAction)
            }

        /**
         * The block must return the ActionDsl, which toJourney and toCatalog do.
         */
        fun createIntent(context: Context, block: ActionDsl.() -> ActionDsl) =
            createIntent(context, ActionDsl().let(block).toString())

        fun create(block: ActionDsl.() -> ActionDsl): String {
            return ActionDsl().let(block).toString()
        }

        fun createIntentFromSystemIntent(
            context: Context,
            intent: Intent,
            notificationDataManager: NotificationDataManager,
            intentType: IntentType? = IntentType.ON_CREATE_INTENT
        ): Intent {
            // matches requires the whole path to fit the pattern; missing data yields null, which
            // matches no branch.
            val tripDetailPath = intent.data?.path?.matches(context.getString(R.string.deep_link_path_trip_detail).toRegex())
            val tripListPath = intent.data?.path?.matches(context.getString(R.string.deep_link_path_trip_list).toRegex())

            when {
                tripDetailPath == true -> {
                    when (intentType) {
                        // The last path segment must parse as an Int, otherwise toInt throws.
                        IntentType.ON_CREATE_INTENT -> return createIntent(context) {
                            toCatalog {
                                toTripDetail(intent.data!!.pathSegments.last().toInt())
                            }
                        }
                        // For a running activity, a bare Intent carries the flag and the raw trip
                        // id string instead of an encoded action.
                        IntentType.ON_NEW_INTENT -> return Intent().apply {
                            putExtra(DEEP_LINK, true)
                            putExtra("tripId", intent.data!!.pathSegments.last())
                        }
                        // With no intent type, control falls through to return the original
                        // intent.
                        null -> Unit
                    }
                }
                tripListPath == true -> {
                    // The last segment is a slug resolved to labels; a null result skips both
                    // cases, and the original intent is returned.
                    val seo = intent.data!!.pathSegments.last()
                    val label = notificationDataManager.getIdBySeo(seo)
                    label?.let {
                        // A null intentType throws here rather than falling through.
                        when (intentType!!) {
                            IntentType.ON_CREATE_INTENT -> return createIntent(context) {
                                toCatalog {
                                    toTripList(it.toString())
                                }
                            }
                            IntentType.ON_NEW_INTENT -> return Intent().apply {
                                putExtra(DEEP_LINK, true)
                                putExtra("labels", it.toString())
                            }
                        }
                    }
                }
            }

            // Reached when no pattern matches or no case returned.
            return intent
        }
    }

    // Parses "key=value;key;key=value" into key/value entries
    private val actionList: List<KeyValue>? by lazy {
        implicitAction?.split(partSeparator)
            ?.mapNotNull {
                // limit = 2 keeps any later "=" inside the value. split never returns an empty
                // list, so every part becomes an entry: "catalog;tripDetail=5" gives catalog/null
                // and tripDetail/"5".
                it.split(keyValueSeparator, limit = 2).let { splitted ->
                    if (splitted.isNotEmpty()) KeyValue(splitted.first(), splitted.getOrNull(1)) else null
                }
            }
    }

    fun hasAnyAction(): Boolean {
        return actionList?.isNotEmpty() ?: false
    }

    /**
     * Out-of-range positions return null. The is* extensions accept null, so getActionAt(i).isStop
     * needs no null check.
     */
    fun getActionAt(position: Int): KeyValue? = actionList?.getOrNull(position)

    val KeyValue?.isJourney: Boolean
        get() = this?.key == keyJourney

    val KeyValue?.isCatalog: Boolean
        get() = this?.key == keyCatalog

    val KeyValue?.isStop: Boolean
        get() = this?.key == keyStop

    val KeyValue?.isTrip: Boolean
        get() = this?.key == keyTripDetail

    val KeyValue?.isTripList: Boolean
        get() = this?.key == keyTripList

    val KeyValue?.isFeedbackPrompt: Boolean
        get() = this?.key == keyFeedbackPrompt

    val KeyValue?.isHallOfFame: Boolean
        get() = this?.key == keyHallOfFame

    /**
     * A missing or non-numeric value gives null.
     */
    fun KeyValue.intValue(): Int? = value?.toIntOrNull()

    fun KeyValue.hallOfFameChange(): HallOfFameChange? = value?.let { HallOfFameChange.fromJson(it) }

    override fun toString(): String {
        // Returns an empty string when there is no action, so the result is never null.
        return implicitAction ?: ""
    }
}
