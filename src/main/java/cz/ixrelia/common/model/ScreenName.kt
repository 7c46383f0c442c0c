/*
 * Runtime-retained annotation that carries an optional screen name, which is empty by default.
 */
package cz.ixrelia.common.model

@Retention(AnnotationRetention.RUNTIME)
annotation class ScreenName(val name: String = "")
