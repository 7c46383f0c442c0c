package cz.ixrelia.common.extension

// Replaces a non-null element at the index, otherwise inserts the element there
fun <T> MutableList<T>.setOrAdd(index: Int, element: T) {
    // A null element at a valid index is not replaced: add inserts before it, shifting the list,
    // and an index past the end throws.
    getOrNull(index)?.run {
        set(index, element)
    } ?: run {
        add(index, element)
    }
}
