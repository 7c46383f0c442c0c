/*
 * Checks lists against a reified element type, and removes duplicates while keeping the order in
 * which each item first appears.
 */
package cz.ixrelia.common.extension

/**
 * An empty list passes all { }, so it comes back as an empty typed list and not as null.
 */
inline fun <reified T> List<*>.asTypedList(): List<T>? {

	return when {
		all { it is T } -> @Suppress("UNCHECKED_CAST") this as List<T>
		else -> null
	}

}

inline fun <reified T> List<*>.asTypedListOrEmpty(): List<T> {

	return when {
		all { it is T } -> @Suppress("UNCHECKED_CAST") this as List<T>
		else -> null
	}.orEmpty()
}

/**
 * The first element for each key wins. For example, [a1, b1, a2] keyed by letter gives [a1, b1].
 */
fun <T> List<T>.unique(fn: (T) -> Any?): List<T> {
	val result = LinkedHashMap<Any?, T>()
	forEach {
		val key = fn(it)
		if (result[key] == null) {
			result[key] = it
		}
	}
	return result.values.toList()
}

fun <T> List<T>.unique(): List<T> {
	val result = LinkedHashMap<T, T>()
	forEach {
		val key = it
		if (result[key] == null) {
			result[key] = it
		}
	}
	return result.values.toList()
}
