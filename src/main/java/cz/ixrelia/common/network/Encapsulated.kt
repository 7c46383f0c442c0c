/*
 * Runtime marker on response types that EncapsulationConverterFactory unwraps from an envelope.
 */
package cz.ixrelia.common.network

@Retention(AnnotationRetention.RUNTIME)

annotation class Encapsulated
