/*
 * Lists the two unit systems, and fromString returns null unless a name matches exactly.
 */
package cz.ixrelia.common.manager.type

enum class DistanceSystem {
    METRIC,
    IMPERIAL
    ;

    companion object {
        fun fromString(name: String) = values().find { it.name == name }
    }

    override fun toString(): String {
        return name
    }
}
