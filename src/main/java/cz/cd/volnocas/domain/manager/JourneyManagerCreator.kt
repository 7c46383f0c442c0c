/*
 * Builds a JourneyManager for the current journey and its trip, taking most dependencies from the
 * factory. It pairs the journey and trip into one DbJourneyTripData, and every create call invokes
 * the geofencing client factory's create().
 */
package cz.cd.volnocas.domain.manager

import androidx.lifecycle.MutableLiveData

import cz.cd.volnocas.domain.storage.local.db.model.DbJourneyData
import cz.cd.volnocas.domain.storage.local.db.model.DbJourneyTripData
import cz.cd.volnocas.domain.storage.local.db.model.DbTripData

internal class JourneyManagerCreator(
    private val factory: JourneyManager.Factory,
    private val currentJourney: DbJourneyData,
    private val journeyTrip: DbTripData
) {

    /**
     * Arguments are positional, so their order must match the JourneyManager constructor's
     * parameters.
     */
    suspend fun create(): JourneyManager = JourneyManager(
        factory.workManager,
        factory.navigationLogger,
        factory.localTripRepository,
        factory.remoteTripRepository,
        factory.geofenceIntentFactory,
        factory.geofencingClientFactory.create(),
        DbJourneyTripData(currentJourney, journeyTrip),
        factory.journeyNotificationManager,
        factory.credentialManager,
        factory.analyticsTracker,
        factory.uploadJourneyWorkerStateProvider.get() as MutableLiveData
    )
}
