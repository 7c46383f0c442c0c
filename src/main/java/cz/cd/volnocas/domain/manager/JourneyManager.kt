/*
 * Every change to the journey goes through one MutableStateHolder: events and updates are turned
 * into functions of JourneyState and applied on the main thread by update. A visit, skip, removal,
 * pause or finish is first written through LocalTripRepository. The next stop is then recomputed
 * from the ordered stop list, and the geofences are replaced to match. Locations arrive through
 * the location property and are handled in the manager's own main-thread scope. The Factory keeps
 * one manager for the current journey, guarded by a mutex; loadCurrentJourney creates that manager
 * and calls start on it before returning it.
 */
package cz.cd.volnocas.domain.manager

import android.location.Location
import androidx.lifecycle.MutableLiveData
import androidx.work.WorkManager
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import cz.cd.volnocas.arch.IntervalTriggerLiveData
import cz.cd.volnocas.arch.dataflow.MutableStateHolder
import cz.cd.volnocas.common.extension.gms.await
import cz.cd.volnocas.domain.extension.storage.local.db.model.entity.embedded.toLatLng
import cz.cd.volnocas.domain.model.GeofencePoint
import cz.cd.volnocas.domain.model.JourneyEvent
import cz.cd.volnocas.domain.model.JourneyState
import cz.cd.volnocas.domain.model.JourneyStatistics
import cz.cd.volnocas.domain.model.UploadJourneyWorkerState
import cz.cd.volnocas.domain.repository.local.LocalTripRepository
import cz.cd.volnocas.domain.repository.remote.RemoteTripRepository
import cz.cd.volnocas.domain.storage.local.db.model.DbJourneyData
import cz.cd.volnocas.domain.storage.local.db.model.DbJourneyTripData
import cz.cd.volnocas.domain.storage.local.db.model.DbTripData
import cz.cd.volnocas.domain.storage.local.db.model.DbTripStopData
import cz.cd.volnocas.domain.storage.local.db.model.entity.DbTripStopQuestionAnswer
import cz.cd.volnocas.domain.worker.UploadJourneyWorker
import cz.ixrelia.common.extension.distanceTo
import cz.ixrelia.common.extension.toLatLng
import java.util.Date
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Runs one journey along its trip's stops in their order: the next stop and the geofences of the
 * stops not yet passed, walked distance and time, visits and skips, pausing and finishing. The
 * journey screens observe [state].
 */
class JourneyManager(
    private val workManager: WorkManager,
    navigationLogger: NavigationLogger,
    private val localTripRepository: LocalTripRepository,
    remoteTripRepository: RemoteTripRepository,
    private val geofenceIntentFactory: GeofenceBroadcastPendingIntentFactory,
    private val geofencingClient: GeofencingClient,
    val dbJourneyTripData: DbJourneyTripData,
    journeyNotificationManager: JourneyNotificationManager,
    credentialManager: CredentialManager,
    private val analyticsTracker: AnalyticsTracker,
    private val uploadJourneyWorkerState: MutableLiveData<UploadJourneyWorkerState>
) {

    val dbJourney: DbJourneyData get() = dbJourneyTripData.journeyData

    val tripData: DbTripData get() = dbJourneyTripData.tripData

    val tripId: Int get() = tripData.trip.tripId

    /**
     * Sorted once at construction. The next stop is the first of these not yet passed, so this
     * order is the walking order.
     */
    private val stops = tripData.stops.sortedWith(DbTripStopOrderComparator())

    /**
     * SupervisorJob keeps one failing launch, such as a location write, from cancelling the
     * others. Main makes each launch start on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Starts from what is stored. For example, 3 visited stops on a 10-stop trip give
     * completedStops 3 and totalStops 10. The next stop, the distances and the geofences are
     * filled in later by start and onLocation.
     */
    val state = MutableStateHolder(
        JourneyState(
            isInProgress = dbJourney.journey.isInProgress,
            journeyStatistics = JourneyStatistics(
                walkedDistance = dbJourney.calculateWalkedDistance(),
                completedStops = dbJourney.getVisitedStops().size,
                totalStops = stops.size,
                totalDistance = tripData.trip.distance,
                points = dbJourneyTripData.journeyPoints,
                totalPoints = tripData.trip.totalReward
            )
        )
    )

    /**
     * Each new location of a journey in progress is stored, and the walked distance, the distance
     * to the next stop and being at another stop not yet passed follow from it.
     */
    var location: Location? = null
        set(value) {
            // The field is set at once, so saveVisit stores the latest position even if the
            // launched handling has not run yet.
            field = value
            // A null location is only stored. It clears what saveVisit records as the position but
            // triggers no update.
            if (value != null) scope.launch { onLocation(value) }
        }

    val isAtNextStop: Boolean get() = state.value.isAtNextStop

    /**
     * Time from the start until finished or paused, or until now.
     */
    private val walkedTime: Long
        get() = dbJourney.journey.run { (dateFinished ?: datePaused ?: Date()).time - (dateStarted ?: dateCreated).time }

    /**
     * False when there is no next stop, since null never equals a stop id.
     */
    fun isNextStop(stopId: Int) = state.value.nextStop?.stop?.stopId == stopId

    /**
     * A stop is passed once visited or skipped.
     */
    fun isProceededStop(stopId: Int) = journeyStop(stopId) != null

    /**
     * Null (not passed) and true (visited) both give false; only a stored skip gives true.
     */
    fun isSkippedStop(stopId: Int) = journeyStop(stopId)?.hasVisited == false

    /**
     * Gives the stop passed most recently. Entries without proceededAt count as Date(0), the
     * earliest time, and with no entries the result is false for every id.
     */
    fun isLastVisitedStop(stopId: Int) = dbJourney.stops.maxByOrNull { it.proceededAt ?: Date(0) }?.stopId == stopId

    /**
     * Returns the first match only.
     */
    private fun journeyStop(stopId: Int) = dbJourney.stops.firstOrNull { it.stopId == stopId }

    /**
     * Null once every stop has been visited or skipped. In that case onStopsChanged, and so
     * saveVisit, report that no stop is left.
     */
    private fun nextStop() = stops.firstOrNull { !isProceededStop(it.stop.stopId) }

    /**
     * Only the next stop counts as approached; any other stop is left to the location checks.
     */
    fun onStopApproached(stopId: Int) {
        // The check runs inside the launch on the main thread, against the state at that moment,
        // not at the moment the geofence event arrived.
        scope.launch { if (isNextStop(stopId)) update(StopApproachedStateUpdate) }
    }

    /**
     * Records the stop as visited (with the answer given) or skipped and moves on to the next stop.
     * Returns whether a stop is left to go to.
     */
    suspend fun saveVisit(stopData: DbTripStopData, visited: Boolean, answer: DbTripStopQuestionAnswer?): Boolean {
        // Stored with the last known position, or with null when no position has been seen yet.
        // The answer's id is passed only if an answer was given.
        localTripRepository.addJourneyStop(dbJourney, stopData.stop.stopId, answer?.answerId, visited, location?.toLatLng)
        return onStopsChanged()
    }

    /**
     * Undoes a visit or skip, so the stop is to be gone to again.
     */
    suspend fun removeVisit(stopData: DbTripStopData) {
        // A stop never passed has no entry, so nothing is removed, but the next stop and the
        // geofences are still recomputed.
        journeyStop(stopData.stop.stopId)?.let { localTripRepository.removeJourneyStop(dbJourney, it) }
        onStopsChanged()
    }

    fun pause() {
        // The state shows the pause before it is stored. Geofences are recomputed only after the
        // store, because updateGeofences reads isInProgress from the journey.
        scope.launch {
            send(JourneyEvent.Stop)
            localTripRepository.saveJourney(dbJourney, DbJourneyPaused)
            updateGeofences()
        }
    }

    /**
     * Stores the journey as finished and schedules its upload.
     */
    suspend fun finishTrip() {
        // Stored before the geofences are recomputed, for the same reason as in pause. The upload
        // is scheduled last, by the journey's id, after the finished journey is written.
        localTripRepository.saveJourney(dbJourney, DbJourneyFinished)
        send(JourneyEvent.Finish)
        updateGeofences()
        analyticsTracker.onTripFinish(dbJourneyTripData)
        UploadJourneyWorker.scheduleUpload(workManager, dbJourney.journey.journeyId)
    }

    /**
     * Registers a geofence for each stop, all reported to the geofence receiver, and returns them.
     */
    suspend fun addGeofences(stops: List<DbTripStopData>): List<GeofencePoint> {
        val points = stops.map { GeofencePoint.fromPoint(it.stop) }
        // With no stops, no request is built, because a geofencing request needs at least one
        // geofence. The empty list is still returned.
        if (points.isNotEmpty()) {
            val request = GeofencingRequest.Builder()
                .addGeofences(points.map { it.createGeofence(Geofence.NEVER_EXPIRE) })
                .build()
            // await rethrows a failed registration, so the caller gets the exception instead of
            // the points.
            geofencingClient.addGeofences(request, geofenceIntentFactory.create()).await()
        }
        return points
    }

    /**
     * Clears the upload result of an earlier journey, starts counting the walked time and, for a
     * journey in progress, sets the next stop and the geofences.
     */
    internal suspend fun start() {
        uploadJourneyWorkerState.value = null
        // A ticker reading walkedTime every 1000 ms is handed, together with state, to
        // AddStateSourceJob. For example, a journey started 25 minutes before its pause gives 1
        // 500 000 ms and stays there, while one neither paused nor finished grows with the clock.
        AddStateSourceJob(state, IntervalTriggerLiveData(1000L) { walkedTime }).run()
        if (dbJourney.journey.isInProgress) {
            // If a stop is left, the first stop not yet passed is sent as the Start event. If none
            // is left, a JourneyStateFlagOn update is applied instead.
            nextStop()?.let { send(JourneyEvent.Start(it)) } ?: update(JourneyStateFlagOn())
            updateGeofences()
        }
    }

    private suspend fun onStopsChanged(): Boolean {
        val next = nextStop()
        // There are three cases. With no stop left, VisitedStateUpdate is applied and then
        // NextStopChangedUpdate. If the state already holds the next stop (e.g. after removing a
        // stop that lies after it), only NextStopChangedUpdate is applied. A new next stop is sent
        // as ChangeNextStop.
        when {
            next == null -> update { NextStopChangedUpdate(this@JourneyManager)(VisitedStateUpdate(it)) }
            isNextStop(next.stop.stopId) -> update(NextStopChangedUpdate(this))
            else -> send(JourneyEvent.ChangeNextStop(next))
        }
        updateGeofences()
        return next != null
    }

    /**
     * Geofences are set anew for the stops not yet passed, so one the user is already in reports
     * its entry; a journey not in progress has none.
     */
    private suspend fun updateGeofences() {
        // All geofences sent through this PendingIntent are removed first, so stops passed since
        // the last call stop reporting. The await makes the removal finish before the loader runs.
        geofencingClient.removeGeofences(geofenceIntentFactory.create()).await()
        // Empty when the journey is not in progress, which leaves none of its stops to be fenced.
        val remaining = if (dbJourney.journey.isInProgress) stops.filter { !isProceededStop(it.stop.stopId) } else emptyList()
        send(JourneyEvent.ActiveGeofences(ActiveGeofencesLoader(this, remaining).load()))
    }

    private suspend fun onLocation(location: Location) {
        // Locations of a journey not in progress are neither stored nor used.
        if (!dbJourney.journey.isInProgress) return
        localTripRepository.addJourneyLocation(dbJourney, location)
        val here = location.toLatLng
        // Local helper, so each stop's distance is measured from this one fix.
        fun DbTripStopData.distance() = here.distanceTo(stop.location.toLatLng())
        // One update applies the new walked distance and also sets the distance to the next stop
        // and isAtInvalidStop from the same state, so screens don't see these values out of step.
        update { journeyState ->
            WalkedDistanceStateUpdate(dbJourney.calculateWalkedDistance())(journeyState).copy(
                distanceToNextStop = journeyState.nextStop?.distance(),
                isAtInvalidStop = stops.any {
                    // A stop is invalid when it is neither next nor passed and the user is within
                    // its tolerance. For example, a tolerance of 30 and a distance of 20 (same
                    // unit) give true. The next stop itself never counts here.
                    it != journeyState.nextStop && !isProceededStop(it.stop.stopId) && it.distance() <= it.stop.tolerance
                }
            )
        }
    }

    /**
     * Maps each event to a state function. ChangeNextStop first applies VisitStopStateUpdate for
     * the new stop and then applies NextStopChangedUpdate to the result.
     */
    private suspend fun send(event: JourneyEvent) = update(
        when (event) {
            is JourneyEvent.Start -> VisitStopStateUpdate(event.stop)
            is JourneyEvent.ChangeNextStop -> { journeyState -> NextStopChangedUpdate(this)(VisitStopStateUpdate(event.stop)(journeyState)) }
            JourneyEvent.Stop -> PauseStateUpdate
            JourneyEvent.Finish -> FinishedTripStateUpdate
            is JourneyEvent.ActiveGeofences -> GeofencesStateUpdate(event.geofencePoint)
        }
    )

    /**
     * Every state change in this class goes through here and switches to Main, so its writes reach
     * the holder on the main thread even when called from other dispatchers.
     */
    private suspend fun update(block: (JourneyState) -> JourneyState) = withContext(Dispatchers.Main) { state.update(block) }

    /**
     * Keeps one manager for the journey in progress until it is cleared.
     */
    class Factory @Inject constructor(
        internal val workManager: WorkManager,
        internal val navigationLogger: NavigationLogger,
        internal val localTripRepository: LocalTripRepository,
        internal val remoteTripRepository: RemoteTripRepository,
        internal val geofenceIntentFactory: GeofenceBroadcastPendingIntentFactory,
        internal val geofencingClientFactory: GeofencingClientFactory,
        internal val journeyNotificationManager: JourneyNotificationManager,
        internal val credentialManager: CredentialManager,
        internal val analyticsTracker: AnalyticsTracker,
        @Named("upload_journey_worker_state")
        internal val uploadJourneyWorkerStateProvider: Provider<MutableLiveData<UploadJourneyWorkerState>>
    ) {
        /**
         * Serialises getJourneyManager, so two callers at once can't load two managers for the
         * same journey.
         */
        private val lock = Mutex()
        private var journeyManager: JourneyManager? = null

        suspend fun getJourneyManager(): JourneyManager = lock.withLock {
            // A cached manager is returned as is. Otherwise the result of
            // LoadCurrentJourneyReference is kept for later calls, and if loading throws, nothing
            // is cached and the next call tries again.
            journeyManager ?: LoadCurrentJourneyReference(this)().also { journeyManager = it }
        }

        /**
         * Throws when no journey is in progress or its trip is not downloaded.
         */
        suspend fun loadCurrentJourney(): JourneyManager {
            // Both lookups run on the caller's dispatcher; only the creation and start move to the
            // main thread.
            val journey = localTripRepository.getCurrentJourney() ?: throw IllegalStateException("No journey in progress")
            val trip = localTripRepository.getTrip(journey.journey.tripId)
                ?: throw IllegalStateException("Trip ${journey.journey.tripId} of the journey is not downloaded")
            // start has completed before the manager is returned, so the caller receives it with
            // its state already set up.
            return withContext(Dispatchers.Main) { JourneyManagerCreator(this@Factory, journey, trip).create().apply { start() } }
        }

        /**
         * The next getJourneyManager loads the journey in progress anew.
         */
        fun clearCurrentJourney() {
            journeyManager = null
        }
    }
}
