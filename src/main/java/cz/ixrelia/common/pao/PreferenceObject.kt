/*
 * Marker annotation with no members, kept visible at runtime for reflection.
 */
package cz.ixrelia.common.pao

@Retention(AnnotationRetention.RUNTIME)

annotation class PreferenceObject
