/*
 * A callable wrapper that forwards each invocation to the factory's loadCurrentJourney and returns
 * its result.
 */
package cz.cd.volnocas.domain.manager

class LoadCurrentJourneyReference(private val receiver: JourneyManager.Factory) {
    suspend operator fun invoke() = receiver.loadCurrentJourney()
}
