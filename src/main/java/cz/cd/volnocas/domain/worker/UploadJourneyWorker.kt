/*
 * Uploads one stored journey and its trip to the remote trip service as a background WorkManager
 * job, and marks the journey as uploaded locally once the upload succeeds. scheduleUpload enqueues
 * a unique one-time request that needs a network connection and carries the journey id as input
 * data. doWork reads that id, loads the journey and its trip, and sends them. It publishes a
 * Success or Error state to the named LiveData, and asks WorkManager to retry after a failure,
 * showing a notification each time. Factory builds each worker from injected providers.
 */
package cz.cd.volnocas.domain.worker

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.MutableLiveData
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import cz.cd.volnocas.R
import cz.cd.volnocas.common.worker.ChildWorkerFactory
import cz.cd.volnocas.domain.extension.storage.local.db.model.toApiModel
import cz.cd.volnocas.domain.manager.CredentialManager
import cz.cd.volnocas.domain.model.HallOfFameChange
import cz.cd.volnocas.domain.model.UploadJourneyWorkerState
import cz.cd.volnocas.domain.repository.local.LocalTripRepository
import cz.cd.volnocas.domain.repository.remote.RemoteTripRepository
import cz.cd.volnocas.domain.storage.local.db.model.DbJourneyTripData
import cz.cd.volnocas.ui.activity.main.MainActivity
import cz.ixrelia.common.extension.TAG

import io.sentry.SentryClient

import java.util.Date
import java.util.UUID
import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Named
import javax.inject.Provider

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

import kotlin.random.Random

/**
 * Failure paths always return retry rather than failure, so WorkManager keeps rescheduling the
 * request until it succeeds or the job is cancelled.
 */
class UploadJourneyWorker(
    private val context: Context,
    params: WorkerParameters,
    private val localTripRepository: LocalTripRepository,
    private val remoteTripRepository: RemoteTripRepository,
    private val credentialManager: CredentialManager,
    private val sentryClient: SentryClient,
    @Named("upload_journey_worker_state") private val uploadJourneyWorkerStateLiveData: MutableLiveData<UploadJourneyWorkerState>
) : CoroutineWorker(context, params) {

    companion object {
        /**
         * The journeyId getter treats 0 as "not set", so 0 can never be used as a real journey id.
         */
        private const val keyJourneyId = "journeyId"
        /**
         * Computed once per process, so every failed-upload notification in that process reuses
         * this id and replaces the previous one instead of stacking up.
         */
        private val notificationId = Random(Date().time).nextInt()

        /**
         * WorkManager holds the request back until some network connection is available.
         */
        private val workConstraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        private fun createInputData(journeyId: Int): Data {
            return Data.Builder()
                .putInt(keyJourneyId, journeyId)
                .build()
        }

        /**
         * With exponential backoff from 10 000 ms, successive retries wait roughly 10 s, then 20
         * s, then 40 s, doubling each time.
         */
        fun createWorker(journeyId: Int): OneTimeWorkRequest {
            return OneTimeWorkRequest.Builder(UploadJourneyWorker::class.java)
                .setConstraints(workConstraints)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10_000, TimeUnit.MILLISECONDS)
                .setInputData(createInputData(journeyId))
                .build()
        }

        /**
         * The unique name is built per journey, and KEEP leaves any pending or running request in
         * place. Scheduling journey 7 twice while "upload_journey_7" is still unfinished keeps the
         * first request and drops the second.
         */
        fun scheduleUpload(workManager: WorkManager, journeyId: Int) {
            workManager.enqueueUniqueWork(
                "upload_journey_$journeyId",
                ExistingWorkPolicy.KEEP,
                createWorker(journeyId)
            )
        }
    }

    private val journeyId: Int
        get() {
            // The value is read again on each access. The throw happens inside doWork's first try
            // block, so a missing id leads to a notification and a retry.
            val journeyId = inputData.getInt(keyJourneyId, 0)
            if (journeyId == 0) {
                throw IllegalArgumentException("Argument `journeyId` must be set!")
            }
            return journeyId
        }

    override suspend fun doWork(): Result {
        val dbTripJourney: DbJourneyTripData
        try {
            // When the user is logged out, the request ends successfully without uploading, and
            // nothing reschedules it from here.
            if (!credentialManager.isLoggedIn()) {
                return Result.success()
            }

            val journeyData = localTripRepository.loadJourney(journeyId)
                ?: throw IllegalStateException("Could not load journey with id $journeyId")

            // This check makes repeated runs harmless: once saveJourney has set the flag, later
            // runs stop here.
            if (journeyData.journey.isUploaded) {
                Timber.tag(TAG).d("Journey for trip: ${journeyData.journey.tripId} was already uploaded. Skipping")
                return Result.success()
            }

            val tripData = localTripRepository.getTrip(journeyData.journey.tripId)
                ?: throw IllegalStateException("Could not load trip for journey $journeyId (tripId: ${journeyData.journey.tripId})")

            // The journey and trip are combined only after both loads succeed. Any exception
            // above, including a missing id, journey or trip, goes to the catch block and is
            // retried.
            dbTripJourney = DbJourneyTripData(journeyData, tripData)
        } catch (e: Exception) {
            Timber.tag(TAG).w(e, "Could not upload journey. Trying again.")
            showFailedUploadNotification()
            return Result.retry()
        }

        try {
            // Success is published before the local flag is saved. If saveJourney then throws, the
            // catch block also publishes Error and retries, and the next run uploads again because
            // isUploaded is still false.
            val change = remoteTripRepository.saveTripCompletion(dbTripJourney.toApiModel())
            updateUploadState(
                UploadJourneyWorkerState.Success(
                    HallOfFameChange(dbTripJourney.journeyData.journey.tripId, change.rankChange, change.pointsReward)
                )
            )

            localTripRepository.saveJourney(dbTripJourney.journeyData) { it.uploaded() }
            return Result.success()

        } catch (e: Exception) {
            // The nested try makes sure a failure while logging or publishing the Error state
            // still ends in a retry instead of escaping doWork.
            try {
                val userData = credentialManager.userData.value
                Timber.tag(TAG).e(
                    e, "Could not upload journey: " +
                            "tripId:${dbTripJourney.journeyData.journey.tripId}, " +
                            "email: ${userData?.email}"
                )
                updateUploadState(UploadJourneyWorkerState.Error(e))
                showFailedUploadNotification()
                return Result.retry()
            } catch (e: Exception) {
                Timber.tag(TAG).w(e, "Could not upload journey. Trying again.")
                showFailedUploadNotification()
                return Result.retry()
            }
        }
    }

    private fun showFailedUploadNotification() {
        val resultIntent = Intent(context, MainActivity::class.java)
        // A random request code gives each call its own PendingIntent rather than reusing an
        // earlier one. From Android 12 (S) onward, an explicit mutability flag is required, hence
        // FLAG_IMMUTABLE there.
        val resultPendingIntent: PendingIntent = PendingIntent.getActivity(
            context,
            UUID.randomUUID().mostSignificantBits.toInt(),
            resultIntent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_IMMUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
        )
        // On Android 8 and later, the notification only appears if a channel with id "general" is
        // registered.
        val failedUploadNotification: Notification =
            NotificationCompat.Builder(context, "general")
                .setSmallIcon(android.R.drawable.stat_notify_sync_noanim)
                .setColor(Color.BLUE)
                .setContentTitle(context.getString(R.string.notification_journey_upload_failed_title))
                .setContentText(context.getString(R.string.notification_journey_upload_failed_description))
                .setContentIntent(resultPendingIntent)
                .setStyle(
                    NotificationCompat.BigTextStyle()
                        .bigText(context.getString(R.string.notification_journey_upload_failed_description))
                )
                .setAutoCancel(true)
                .setOngoing(false)
                .build()

        NotificationManagerCompat.from(context).notify(notificationId, failedUploadNotification)
    }

    // LiveData must be set on the main thread; skipped when nobody observes it
    private suspend fun updateUploadState(state: UploadJourneyWorkerState) {
        // When no observer is active, the state is dropped rather than stored for a later
        // observer.
        if (uploadJourneyWorkerStateLiveData.hasActiveObservers()) {
            withContext(Dispatchers.Main) {
                uploadJourneyWorkerStateLiveData.value = state
            }
        }
    }

    /**
     * Each create call asks every provider for an instance, so each new worker gets whatever the
     * providers return at that moment.
     */
    class Factory @Inject constructor(
        private val localTripRepositoryProvider: Provider<LocalTripRepository>,
        private val remoteTripRepositoryProvider: Provider<RemoteTripRepository>,
        private val credentialManagerProvider: Provider<CredentialManager>,
        private val sentryClientProvider: Provider<SentryClient>,
        @Named("upload_journey_worker_state") private val uploadJourneyWorkerStateProvider: Provider<MutableLiveData<UploadJourneyWorkerState>>
    ) : ChildWorkerFactory {

        override fun create(appContext: Context, params: WorkerParameters): ListenableWorker {
            return UploadJourneyWorker(
                appContext,
                params,
                localTripRepositoryProvider.get(),
                remoteTripRepositoryProvider.get(),
                credentialManagerProvider.get(),
                sentryClientProvider.get(),
                uploadJourneyWorkerStateProvider.get()
            )
        }
    }
}
