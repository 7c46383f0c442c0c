/*
 * Downloads every media asset of one trip template (images, audio, then map tiles) inside a
 * foreground service and saves the trip locally once all files check out. onStartCommand launches
 * downloadAll on a main-thread scope. It creates a shared DownloadStatus, fed with byte and file
 * counts by an OkHttp network interceptor that wraps each response body. Status changes drive a
 * debounced progress notification and local broadcasts. When downloadAll ends, a separate result
 * notification replaces the progress one, and the service stops itself once no launched download
 * is still running.
 */
package cz.cd.volnocas.domain.service

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import androidx.core.app.NotificationCompat.Builder
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cz.cd.volnocas.R
import cz.cd.volnocas.common.extension.network.await
import cz.cd.volnocas.domain.extension.network.entity.toDbModel
import cz.cd.volnocas.domain.manager.AssetManager
import cz.cd.volnocas.domain.manager.ImplicitActionManager
import cz.cd.volnocas.domain.manager.NotificationChannelManager
import cz.cd.volnocas.domain.manager.TripAssetManager
import cz.cd.volnocas.domain.model.DownloadStatus
import cz.cd.volnocas.domain.network.body.ProgressResponseBody
import cz.cd.volnocas.domain.network.entity.ApiFullTemplate
import cz.cd.volnocas.domain.network.interceptor.ErrorInterceptor
import cz.cd.volnocas.domain.repository.local.LocalTripRepository
import cz.cd.volnocas.ui.activity.main.MainActivity
import cz.ixrelia.common.extension.TAG
import cz.ixrelia.common.extension.toFile
import dagger.android.AndroidInjection
import java.util.Date
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import timber.log.Timber

/**
 * Started-only service whose dependencies arrive through the injected inject method, which
 * AndroidInjection calls from onCreate.
 */
class DownloadTripService : Service() {

    /**
     * Set by inject during onCreate; reading any of these earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var assetManager: AssetManager
    private lateinit var localTripRepository: LocalTripRepository
    private lateinit var errorInterceptor: ErrorInterceptor

    /**
     * Status of the download started most recently. downloadAll sets it, and the interceptor
     * callbacks update it. The result notification methods dereference it with !!, so they rely on
     * downloadAll having already assigned it.
     */
    internal var downloadStatus: DownloadStatus? = null

    /**
     * SupervisorJob keeps one failing download from cancelling the scope. Dispatchers.Main makes
     * the counter and builder updates in launched coroutines run on the main thread, the same
     * thread as onStartCommand.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(job + Dispatchers.Main)

    /**
     * The result notification has an id of its own, so it stays when the foreground service stops
     * and takes the progress notification with it.
     */
    private val notificationId = Random(Date().time).nextInt()
    /**
     * Adding one wraps from Int.MAX_VALUE to Int.MIN_VALUE, so the two ids still differ.
     */
    private val notificationResultId = notificationId + 1
    /**
     * Kept so each progress update changes the same builder. It stays null until downloadAll
     * stores it, and updates before that change nothing.
     */
    private var notificationBuilder: Builder? = null
    /**
     * Pending debounced push. While it is active, non-forced updates only change the builder and
     * are shown when it fires.
     */
    private var delayedNotificationJob: Job? = null
    /**
     * Number of launched downloads that have not finished; the service stops itself only when this
     * drops back to zero.
     */
    private var activeDownloadCount = 0

    /**
     * Each read of this getter returns a new lambda. It wraps any non-null body in
     * ProgressResponseBody so that reading it reports to whichever downloadStatus is current at
     * that moment.
     */
    private val progressInterceptor: ((Interceptor.Chain) -> Response)
        get() = { chain ->
            val originalResponse = chain.proceed(chain.request())
            val responseBody = originalResponse.body
            if (responseBody != null) {
                val newResponse = originalResponse.newBuilder()
                    .body(ProgressResponseBody(responseBody, progressListener = { progress, isDone ->
                        if (isDone) {
                            // Reached once the body has been fully read, which counts one finished
                            // file; other callbacks pass their progress value straight to
                            // addBytes.
                            downloadStatus?.incrementDoneCount()
                        } else {
                            downloadStatus?.addBytes(progress)
                        }
                    }))
                    .build()
                newResponse ?: originalResponse
            } else {
                originalResponse
            }
        }

    /**
     * Lazy, so errorInterceptor has been injected by the time the client is first built. The error
     * interceptor is an application interceptor, while the progress one is a network interceptor
     * and therefore only sees responses that came from the network. The ten-minute read timeout
     * allows slow transfers of large files.
     */
    internal val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor(errorInterceptor)
            .addNetworkInterceptor(Interceptor(progressInterceptor))
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.MINUTES)
            .build()
    }

    @Inject
    fun inject(
        assetManager: AssetManager,
        localTripRepository: LocalTripRepository,
        errorInterceptor: ErrorInterceptor
    ) {
        this.assetManager = assetManager
        this.localTripRepository = localTripRepository
        this.errorInterceptor = errorInterceptor
    }

    override fun onCreate() {
        super.onCreate()
        // Injection has to come first because everything later uses the injected fields. Channels
        // are created before any notification is posted to them.
        AndroidInjection.inject(this)
        NotificationChannelManager.createAllChannels(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // An intent without the trip extra throws and crashes the service, so callers should build
        // it with createIntent.
        val fullTripTemplate = intent?.getParcelableExtra<ApiFullTemplate>(EXTRA_TRIP_TEMPLATE)
            ?: throw IllegalArgumentException("No trip found in intent")

        // Incremented before the launch; the decrement runs in the coroutine on the main
        // dispatcher, so both happen on one thread.
        activeDownloadCount++
        scope.launch {
            try {
                downloadAll(fullTripTemplate)
            } catch (e: Exception) {
                showErrorNotification(fullTripTemplate)
                Timber.tag(this@DownloadTripService.TAG).w(e)
            }
            activeDownloadCount--
            if (activeDownloadCount == 0) {
                stopSelf()
            }
        }
        // If the process is killed, the system restarts the service and redelivers the last
        // intent, which starts that trip's download again.
        return START_REDELIVER_INTENT
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the running downloads while leaving the scope's job itself uncancelled.
        scope.coroutineContext.cancelChildren()
    }

    /**
     * downloadAll calls this three times: for the count, for the downloads and for validation. The
     * template must yield the same list each time for the counts to agree. Duplicates are kept and
     * nulls are dropped.
     */
    private fun getAllImageUrls(fullTripTemplate: ApiFullTemplate): List<String> {
        val urls = mutableListOf<String?>()
        urls.add(fullTripTemplate.mainImage(this)?.toString())
        urls.addAll(fullTripTemplate.extraImages(this))
        urls.add(fullTripTemplate.mapPicture(this).toString())
        val pointUrls = fullTripTemplate.points
            .flatMap { point ->
                mutableListOf<String?>().apply {
                    add(point.image(this@DownloadTripService))
                    add(point.questionImage(this@DownloadTripService))
                    addAll(point.extraImages(this@DownloadTripService))
                }
            }
        urls.addAll(pointUrls)
        return urls.filterNotNull()
    }

    private fun getAllAudioUrls(fullTripTemplate: ApiFullTemplate): List<String> {
        val urls = mutableListOf<String?>()
        urls.add(fullTripTemplate.audio)
        urls.addAll(fullTripTemplate.points.map { it.audio })
        return urls.filterNotNull()
    }

    private fun getAllMapUrls(fullTripTemplate: ApiFullTemplate): List<String> {
        val urls = mutableListOf<String?>()
        urls.add(fullTripTemplate.osmTiles)
        return urls.filterNotNull()
    }

    private fun getNotificationTitle(fullTripTemplate: ApiFullTemplate): String {
        return resources.getString(R.string.trip_assets_download_notification_title, fullTripTemplate.name)
    }

    /**
     * Files are fetched one after another, and any failed request throws out to onStartCommand's
     * handler. For example, 5 image URLs, 3 audio URLs and 1 tile URL give a totalCount of 9. The
     * byte total comes from the template's fileSize, not from the responses.
     */
    private suspend fun downloadAll(fullTripTemplate: ApiFullTemplate) {
        val status = DownloadStatus(
            totalCount = getAllImageUrls(fullTripTemplate).size +
                    getAllAudioUrls(fullTripTemplate).size +
                    getAllMapUrls(fullTripTemplate).size,
            totalBytes = fullTripTemplate.fileSize
        )
        // Status updates arrive from the thread that reads the response body, inside
        // downloadFile's IO context.
        status.addOnUpdateObserver { downloadStatus ->
            onDownloadStatusUpdated(fullTripTemplate, downloadStatus)
        }
        downloadStatus = status

        val builder = createNotificationBuilder(fullTripTemplate)
        // From Q onward the overload with a foreground service type is used; older versions fall
        // back to the untyped overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForegroundWithServiceType(builder.build())
        } else {
            startForeground(notificationId, builder.build())
        }
        notificationBuilder = builder

        // Files are stored per trip id, and validation later checks that same manager.
        val tripAssetManager = assetManager.getTripAssetManager(fullTripTemplate.id)

        // Download images
        updateNotification {
            it.setContentText(resources.getString(R.string.trip_assets_download_notification_images))
        }
        getAllImageUrls(fullTripTemplate).forEach {
            downloadFile(tripAssetManager, TripAssetManager.AssetType.IMAGE, it)
        }

        // Download audio
        updateNotification {
            it.setContentText(resources.getString(R.string.trip_assets_download_notification_audio))
        }
        getAllAudioUrls(fullTripTemplate).forEach {
            downloadFile(tripAssetManager, TripAssetManager.AssetType.AUDIO, it)
        }

        // Download maps
        updateNotification {
            it.setContentText(resources.getString(R.string.trip_assets_download_notification_map))
        }
        getAllMapUrls(fullTripTemplate).forEach {
            downloadFile(tripAssetManager, TripAssetManager.AssetType.MAP, it)
        }

        // Validate the downloaded trip
        updateNotification(force = true) {
            it.setContentText(resources.getString(R.string.trip_assets_download_notification_validation))
            it.setProgress(0, 0, true)
        }
        // The trip is saved only if every image and audio URL has a stored file and the map
        // archive is valid; otherwise the error notification is shown.
        if (getAllImageUrls(fullTripTemplate).all { tripAssetManager.hasImage(it) }
            && getAllAudioUrls(fullTripTemplate).all { tripAssetManager.hasAudio(it) }
            && tripAssetManager.hasValidMapArchive()) {

            // Save trip to db
            val dbModel = fullTripTemplate.toDbModel(this)
            localTripRepository.saveTrip(dbModel)

            // Done!
            showSuccessNotification(fullTripTemplate)
        } else {
            showErrorNotification(fullTripTemplate)
        }
    }

    private fun startForegroundWithServiceType(notification: Notification) {
        startForeground(
            notificationId,
            notification,
            ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
        )
    }

    /**
     * Posted on the "service" channel and marked ongoing, so the user cannot swipe it away while
     * the download runs.
     */
    private fun createNotificationBuilder(fullTripTemplate: ApiFullTemplate): Builder {
        return Builder(this, "service")
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setColor(Color.BLUE)
            .setContentTitle(getNotificationTitle(fullTripTemplate))
            .setProgress(0, 0, true)
            .setAutoCancel(false)
            .setOngoing(true)
    }

    /**
     * setProgress takes Int values, so byte counts are narrowed with toInt; the bar is meaningful
     * only for totals below Int.MAX_VALUE (about 2.1 GB).
     */
    private fun onDownloadStatusUpdated(fullTripTemplate: ApiFullTemplate, downloadStatus: DownloadStatus) {
        updateNotification { builder ->
            builder.setProgress(
                downloadStatus.totalBytes.toInt(),
                downloadStatus.currentBytes.toInt(),
                false
            )
        }
        // Non-forced, so receivers get an asynchronous broadcast with isInProgress true and isDone
        // false.
        reportProgress(fullTripTemplate, downloadStatus, false, true)
    }

    /**
     * Opens the trip detail inside the catalog, with MainActivity as the parent stack. The request
     * code is random so that each result notification gets its own PendingIntent.
     */
    private fun getGoToActivityPendingIntent(
        fullTripTemplate: ApiFullTemplate
    ): PendingIntent {
        val context = this
        val implicitIntent = ImplicitActionManager.createIntent(context) {
            toCatalog {
                toTripDetail(tripId = fullTripTemplate.id)
            }
        }

        // From S onward the immutable flag is used; older versions use FLAG_UPDATE_CURRENT.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }

        return TaskStackBuilder.create(context)
            .addParentStack(MainActivity::class.java)
            .addNextIntentWithParentStack(implicitIntent)
            .getPendingIntent(UUID.randomUUID().mostSignificantBits.toInt(), flags)!!
    }

    private fun showErrorNotification(
        fullTripTemplate: ApiFullTemplate
    ) {
        // Uses the "general" channel, is auto-cancelled and is not ongoing, so it can be dismissed
        // after the service stops.
        val builder: Builder = Builder(this, "general")
            .setSmallIcon(android.R.drawable.stat_sys_download_done)
            .setColor(Color.BLUE)
            .setContentTitle(getNotificationTitle(fullTripTemplate))
            .setContentText(resources.getText(R.string.trip_assets_download_notification_error))
            .setAutoCancel(true)
            .setOngoing(false)

        showResultNotification(builder.build())
        // Sent synchronously so receivers handle the final state before this call returns.
        reportProgress(fullTripTemplate, downloadStatus!!, isDone = false, isInProgress = false, force = true)
    }

    private fun showSuccessNotification(
        fullTripTemplate: ApiFullTemplate
    ) {
        val builder = Builder(this, "general")
            .setSmallIcon(android.R.drawable.stat_sys_download_done)
            .setColor(Color.BLUE)
            .setContentTitle(getNotificationTitle(fullTripTemplate))
            .setContentText(resources.getString(R.string.trip_assets_download_notification_done))
            .setProgress(0, 0, false)
            .setContentIntent(getGoToActivityPendingIntent(fullTripTemplate))
            .setAutoCancel(true)
            .setOngoing(false)

        showResultNotification(builder.build())
        // Same synchronous final broadcast, this time with isDone true.
        reportProgress(fullTripTemplate, downloadStatus!!, isDone = true, isInProgress = false, force = true)
    }

    private fun showResultNotification(notification: Notification) {
        // Posted to the main looper. It first cancels the pending debounced push so a late
        // progress update cannot bring back the progress notification. It then removes the
        // progress id and shows the result under its own id.
        Handler(Looper.getMainLooper()).post {
            val notificationManager = NotificationManagerCompat.from(this)
            delayedNotificationJob?.cancel()
            notificationManager.cancel(notificationId)
            notificationManager.notify(notificationResultId, notification)
        }
    }

    /**
     * Non-forced updates change the builder at once but are pushed at most once per 500 ms window.
     * For example, updates at 0, 100 and 300 ms produce one push at about 500 ms, showing the
     * state after the 300 ms update. A forced update cancels the pending push and notifies
     * immediately.
     */
    private fun updateNotification(force: Boolean = false, update: (Builder) -> Unit) {
        notificationBuilder = if (notificationBuilder != null) {
            notificationBuilder!!.apply { update(this) }
        } else {
            notificationBuilder
        }
        if (force) {
            delayedNotificationJob?.cancel()
            pushNotificationUpdate()
        } else if (delayedNotificationJob?.isActive != true) {
            delayedNotificationJob = scope.launch(Dispatchers.Main) {
                delay(500)
                pushNotificationUpdate()
            }
        }
    }

    private fun pushNotificationUpdate() {
        // Builds from the builder's current state; if no builder has been stored yet, nothing is
        // posted.
        notificationBuilder?.build()?.let { notification ->
            NotificationManagerCompat.from(this).notify(notificationId, notification)
        }
    }

    private fun reportProgress(
        fullTripTemplate: ApiFullTemplate,
        downloadStatus: DownloadStatus,
        isDone: Boolean,
        isInProgress: Boolean,
        force: Boolean = false
    ) {
        // Receivers filter on this action and read the trip id, status and both flags under the
        // companion keys.
        val intent = Intent(INTENT_ACTION_APP_DOWNLOAD_TRIP_PROGRESS)
        intent.putExtra(keyTripId, fullTripTemplate.id)
        intent.putExtra(keyDownloadStatus, downloadStatus)
        intent.putExtra(keyIsDone, isDone)
        intent.putExtra(keyIsInProgress, isInProgress)
        val lbm = LocalBroadcastManager.getInstance(this)
        if (force) {
            // sendBroadcastSync delivers to every matching receiver before returning;
            // sendBroadcast queues delivery.
            lbm.sendBroadcastSync(intent)
        } else {
            lbm.sendBroadcast(intent)
        }
    }

    private suspend fun downloadFile(
        tripAssetManager: TripAssetManager,
        assetType: TripAssetManager.AssetType,
        url: String
    ) {
        // Network and file writes run on the IO dispatcher. await suspends until the call returns
        // a response or fails.
        withContext(Dispatchers.IO) {
            val request = Request.Builder().url(url).build()

            val call = okHttpClient.newCall(request)
            val response = call.await()

            // The target file depends on the asset type and the URL, so hasImage and hasAudio can
            // later find it by the same URL.
            val file = tripAssetManager.getFileForType(assetType, url)
            // Reading this stream is what drives the progress callbacks. A response without a body
            // writes nothing.
            response.body?.byteStream()?.toFile(file)
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        // Binding is not supported; the service is only started.
        return null
    }

    companion object {
        /**
         * Private key, so intents carrying a trip are built only through createIntent.
         */
        private const val EXTRA_TRIP_TEMPLATE = "trip"

        /**
         * Action and extra keys shared with receivers of the progress broadcasts.
         */
        const val INTENT_ACTION_APP_DOWNLOAD_TRIP_PROGRESS = "APP_DOWNLOAD_TRIP_PROGRESS"
        const val keyTripId = "tripId"
        const val keyIsDone = "isDone"
        const val keyIsInProgress = "isInProgress"
        const val keyDownloadStatus = "downloadStatus"

        fun createIntent(
            context: Context,
            trip: ApiFullTemplate
        ): Intent {
            // Explicit intent targeting this service; passing it to startService or
            // startForegroundService triggers onStartCommand.
            return Intent(context, DownloadTripService::class.java).apply {
                putExtra(EXTRA_TRIP_TEMPLATE, trip)
            }
        }
    }
}
