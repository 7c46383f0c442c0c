/*
 * Discards any receiver, including null, and yields Unit, for example to make an expression return
 * Unit.
 */
package cz.cd.volnocas.common.extension

inline fun Any?.unit() = Unit
