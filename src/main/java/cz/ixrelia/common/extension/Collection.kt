package cz.ixrelia.common.extension

/**
 * Returns the number of element in this collection
 * that isn't null
 */
public fun <T> Collection<T?>.countNotNull(): Int = count { it != null }
