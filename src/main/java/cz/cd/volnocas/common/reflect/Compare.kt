/*
 * Reflectively lists the public properties whose values differ between two objects, as name to
 * (first, second) pairs; an empty map means all matched.
 */
package cz.cd.volnocas.common.reflect

import kotlin.reflect.KVisibility
import kotlin.reflect.full.memberProperties

object Compare {

    fun diff(obj1: Any, obj2: Any): Map<String, Pair<Any?, Any?>> {
        val map = mutableMapOf<String, Pair<Any?, Any?>>()

        // Properties come from the class of obj1, so obj2 must be of that class.
        obj1::class.memberProperties.forEach {
            if (it.getter.visibility == KVisibility.PUBLIC) {
                val obj1Value = it.getter.call(obj1)
                val obj2Value = it.getter.call(obj2)

                if (obj1Value != obj2Value) {
                    map[it.name] = obj1Value to obj2Value
                }
            }
        }

        return map
    }
}
