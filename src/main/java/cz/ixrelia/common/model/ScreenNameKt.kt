/*
 * Reads a class's ScreenName annotation. It yields null when the annotation is absent and the
 * class's simple name when the given name is blank.
 */
@file:JvmName("ScreenNameKt")

package cz.ixrelia.common.model

val <T> Class<T>.screenName: String?
    get() {
        return getAnnotation(ScreenName::class.java)?.let {
            return if (it.name.isNotBlank())
                it.name
            else
                simpleName
        }
    }
