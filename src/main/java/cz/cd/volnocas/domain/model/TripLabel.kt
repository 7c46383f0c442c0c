/*
 * Holds one trip label, optionally under a parent label, and checks its id against fixed
 * constants.
 */
package cz.cd.volnocas.domain.model

data class TripLabel(
    val id: Long,
    val parentId: Long?,
    val name: String?,
    val nameSeo: String?,
    val order: Int?,
    val nameLong: String?,
    val description: String?,
    val icon: String?,
    val containsEvents: Boolean,
    val isToto: Boolean,
    val maxDistance: Int? = null
) {
    fun hasParent(): Boolean {
        return parentId != null
    }

    /**
     * Positive ids are returned as they are; a zero or negative id falls back to parentId, which
     * must then be non-null or !! throws, e.g. id -1 with parentId 6 returns 6.
     */
    fun searchId(): Long {
        return if (this.id > 0) this.id else this.parentId!!
    }

    fun isWithWhom() = id == withWhomId

    fun isWhere() = id == whereId

    fun isWhen() = id == whenId

    fun isPlayful() = id == playfulId

    companion object {
        const val withWhomId = 5L
        const val whereId = 6L
        const val whenId = 7L
        const val playfulId = 3L

        /**
         * These ids are negative, so searchId resolves labels carrying them through parentId.
         */
        const val nearMeId = -1L
        const val homeId = -2L
    }
}
