/*
 * Where feedback was sent from, each paired with its numeric API type id.
 */
package cz.cd.volnocas.domain.model

enum class FeedbackSource(val apiTypeId: Int) {
    SETTINGS(0),
    TEMPLATE(1),
    POINT(2);

    companion object {
        fun fromOrdinal(ordinal: Int): FeedbackSource? = FeedbackSource.values().find { it.ordinal == ordinal }

        /**
         * Throws NullPointerException when no entry has that ordinal.
         */
        fun mustFromOrdinal(ordinal: Int): FeedbackSource = fromOrdinal(ordinal)!!
    }
}
