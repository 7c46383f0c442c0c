/*
 * Runs a foreground service that shows an ongoing notification and feeds device locations into a
 * journey manager. onCreate injects the two factories through onInject and creates the
 * notification channels. Each onStartCommand promotes the service to the foreground, then launches
 * a main-thread coroutine that obtains the JourneyManager. That coroutine then observes a
 * LocationLiveData built from the shared high-accuracy request and copies every emitted location
 * into the manager's location property. The observation is bound to the service lifecycle, and
 * onDestroy removes the notification and cancels the scope's child coroutines.
 */
package cz.cd.volnocas.domain.service

import android.app.Notification
import android.app.PendingIntent
import android.app.PendingIntent.FLAG_IMMUTABLE
import android.app.PendingIntent.FLAG_UPDATE_CURRENT
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.graphics.Color
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder
import androidx.lifecycle.LifecycleService
import com.google.android.gms.location.LocationRequest
import cz.cd.volnocas.R
import cz.cd.volnocas.domain.manager.ImplicitActionManager
import cz.cd.volnocas.domain.manager.JourneyManager
import cz.cd.volnocas.domain.manager.LocationLiveData
import cz.cd.volnocas.domain.manager.NotificationChannelManager
import cz.cd.volnocas.ui.activity.main.MainActivity
import dagger.android.AndroidInjection
import java.util.Date
import javax.inject.Inject
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

/**
 * Foreground location service that tracks user location from [LocationLiveData] and passes it into
 * [JourneyManager] for journeys.
 */
class JourneyLocationService : LifecycleService() {

  /**
   * Filled by onInject while AndroidInjection.inject runs in onCreate; reading it earlier throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var journeyManagerFactory: JourneyManager.Factory

  private lateinit var locationLiveDataFactory: LocationLiveData.Factory

  /**
   * A SupervisorJob keeps one failing child coroutine from cancelling its siblings; onDestroy
   * cancels only the children, so the job itself stays active.
   */
  private val job = SupervisorJob()
  /**
   * The main dispatcher is required because LiveData.observe must be called on the main thread.
   */
  private val scope = CoroutineScope(job + Dispatchers.Main)
  /**
   * Fixed for the lifetime of this instance, so startForeground and the cancel in onDestroy refer
   * to the same notification.
   */
  private val notificationId = Random(Date().time).nextInt()

  // Injection
  @Suppress("unused")
  @Inject
  fun onInject(
    managerFactory: JourneyManager.Factory,
    locationLiveDataFactory: LocationLiveData.Factory
  ) {
    this.journeyManagerFactory = managerFactory
    this.locationLiveDataFactory = locationLiveDataFactory
  }

  // ++++++++++++++++++++++++++++++
  // Service Overrides
  // ++++++++++++++++++++++++++++++

  override fun onCreate() {
    super.onCreate()
    // Triggers the @Inject method onInject, which sets both lateinit factories before any start
    // command uses them.
    AndroidInjection.inject(this)
    // Channels are created here so they exist before onStartCommand posts the foreground
    // notification.
    NotificationChannelManager.createAllChannels(this)
  }

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    // LifecycleService needs the super call to dispatch its lifecycle events, which the location
    // observer depends on.
    super.onStartCommand(intent, flags, startId)
    // The three-argument startForeground with a service type exists from Android Q; here the
    // location type is declared.
    if (SDK_INT >= Build.VERSION_CODES.Q) {
      startForeground(notificationId, createNotification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION)
    } else {
      startForeground(notificationId, createNotification())
    }

    // Each start command launches a new coroutine, so repeated starts fetch the manager again and
    // add another observer.
    scope.launch {
      // Obtain journey manager and start tracking.
      val journeyManager = journeyManagerFactory.getJourneyManager()
      trackLocationToManager(journeyManager)
    }

    // If the system kills the service, it is restarted and the last intent is delivered again, so
    // tracking resumes.
    return Service.START_REDELIVER_INTENT
  }

  override fun onDestroy() {
    super.onDestroy()
    val notificationManager = NotificationManagerCompat.from(this)
    // Removes the foreground notification using the same id that startForeground was given.
    notificationManager.cancel(notificationId)
    // Stops a getJourneyManager call that is still pending; the LiveData observer itself is
    // removed when the lifecycle reaches DESTROYED.
    scope.coroutineContext.cancelChildren()
  }

  // ++++++++++++++++++++++++++++++
  // Notification
  // ++++++++++++++++++++++++++++++

  private fun createContentIntent(): PendingIntent {
    // From Android S a PendingIntent must declare its mutability, so S and later use
    // FLAG_IMMUTABLE, while earlier versions use FLAG_UPDATE_CURRENT.
    val flag = if (SDK_INT >= Build.VERSION_CODES.S) FLAG_IMMUTABLE else FLAG_UPDATE_CURRENT
    // MainActivity is placed beneath the journey screen, so pressing back from the journey screen
    // leads to MainActivity.
    return TaskStackBuilder.create(this).run {
      addParentStack(MainActivity::class.java)
      addNextIntentWithParentStack(
        ImplicitActionManager.createIntent(this@JourneyLocationService) { toJourney() }
      )
      // With the fixed request code 1001 the same PendingIntent slot is reused; the !! is there
      // because getPendingIntent has a nullable return type.
      getPendingIntent(1001, flag)
    }!!
  }

  /**
   * Posted on the "service" channel as ongoing and not auto-cancelled, so the user cannot swipe it
   * away and tapping it does not remove it.
   */
  private fun createNotification(): Notification =
    NotificationCompat.Builder(this, "service")
      .setSmallIcon(R.drawable.ic_navigation_black_24dp)
      .setColor(Color.BLUE)
      .setContentTitle(getString(R.string.notification_journey_location_title))
      .setContentText(getString(R.string.notification_journey_location_text))
      .setAutoCancel(false)
      .setOngoing(true)
      .setContentIntent(createContentIntent())
      .build()

  // ++++++++++++++++++++++++++++++
  // Location tracking
  // ++++++++++++++++++++++++++++++

  private fun trackLocationToManager(journeyManager: JourneyManager) {
    // Bound to the service lifecycle, so updates arrive only while it is active, and each value
    // replaces the manager's previous location.
    locationLiveDataFactory.create(locationRequest).observe(this) { journeyManager.location = it }
  }

  companion object {

    /**
     * Built lazily once per process and shared by every service instance.
     */
    private val locationRequest: LocationRequest by lazy {
      LocationRequest.create().apply {
        // Preferred update period is 10 s; fastestInterval caps delivery at one update per 0.5 s
        // when other requesters make locations arrive more often.
        interval = 10_000 // 10 seconds
        fastestInterval = 500 // 0.5 seconds
        priority = LocationRequest.PRIORITY_HIGH_ACCURACY
      }
    }
  }
}
