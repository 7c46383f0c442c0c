/*
 * Envelope shape whose data property holds the payload returned to callers.
 */
package cz.ixrelia.common.network

interface EncapsulationDataProvider<out T> {
    val data: T
}
