/*
 * Small helpers for timing a block in milliseconds and for mapping a Boolean to 1 or 0.
 */
package cz.cd.volnocas.common

inline fun <T> durationOf(block: () -> T): Pair<T, Long>{
    val startTime = System.currentTimeMillis()
    return Pair(block(), (System.currentTimeMillis() - startTime))
}

fun Boolean.toInt(): Int = if(this) 1 else 0
