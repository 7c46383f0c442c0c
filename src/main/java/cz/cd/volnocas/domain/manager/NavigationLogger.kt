/*
 * Every public method shapes its values into one row and passes it to the private log. log stamps
 * the time and appends the row to the list AppDataPrefsManager keeps, in the order time, event,
 * latitude, longitude, detail. clearLog empties that list, and saveToCacheTask reads it back out
 * as a CSV file.
 */
package cz.cd.volnocas.domain.manager

import android.content.Context
import android.location.Location
import android.net.Uri
import androidx.core.content.FileProvider
import com.google.android.gms.location.GeofencingEvent
import cz.cd.volnocas.domain.storage.local.db.model.DbTripStopData
import cz.cd.volnocas.domain.storage.local.prefs.AppDataPrefsManager
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

/**
 * Keeps a log of the journey's navigation (start, GPS fixes, geofence and stop events) in the app
 * data preferences; "send logs" hands it on as a CSV file.
 */
class NavigationLogger @Inject constructor(
    private val context: Context,
    private val appDataPrefsManager: AppDataPrefsManager
) {

    fun logStartOfTrip() = log("START")

    fun logResumeOfTrip() = log("RESUME")

    fun logUpdateGps(location: Location) =
        log("GPS", location.latitude.toString(), location.longitude.toString(), location.accuracy.toString())

    /**
     * A transition code of 1 gives "GEOFENCE_1". Coordinates are empty text when there is no
     * triggering location, and all triggering ids are joined by spaces.
     */
    fun logGeofenceEnter(event: GeofencingEvent) = log(
        "GEOFENCE_${event.geofenceTransition}",
        event.triggeringLocation?.latitude?.toString().orEmpty(),
        event.triggeringLocation?.longitude?.toString().orEmpty(),
        event.triggeringGeofences.joinToString(" ") { it.requestId }
    )

    fun logGeofenceError(message: String) = log("GEOFENCE_ERROR", message = message)

    fun logEnterStop(stop: DbTripStopData) = log(
        "ENTER_STOP", stop.stop.location.lat.toString(), stop.stop.location.lng.toString(), "${stop.stop.stopId} ${stop.stop.name}"
    )

    fun clearLog() = appDataPrefsManager.clearNavigationLog()

    /**
     * The task writes the log as CSV into the cache and gives its content URI for sharing.
     */
    fun saveToCacheTask(): (Context) -> Uri = { activityContext ->
        val file = File(context.cacheDir, "logs/navigation_log.csv")
        file.parentFile?.mkdirs()
        file.writeText(
            (listOf(listOf("time", "event", "latitude", "longitude", "detail")) + appDataPrefsManager.navigationLog.logItems)
                .joinToString("\n") { row -> row.joinToString(",") { "\"" + it.replace("\"", "\"\"") + "\"" } }
        )
        FileProvider.getUriForFile(activityContext, activityContext.packageName + ".fileprovider", file)
    }

    private fun log(event: String, latitude: String = "", longitude: String = "", message: String = "") {
        // Uses device local time. Locale.US keeps the digits ASCII.
        val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(Date())
        appDataPrefsManager.updateNavigationLog { it.logItems.add(arrayListOf(time, event, latitude, longitude, message)) }
    }
}
