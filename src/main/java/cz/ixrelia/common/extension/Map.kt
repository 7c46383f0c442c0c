/*
 * Copies a map into an insertion-ordered LinkedHashMap, dropping the null-key entry.
 */
package cz.ixrelia.common.extension

fun <K, V : Any> Map<K?, V>.filterNonNullKeys(): Map<K, V> {
    val result = LinkedHashMap<K, V>()
    for (entry in this) {
        val key = entry.key
        if (key != null) result[key] = entry.value
    }
    return result
}
