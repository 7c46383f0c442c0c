package cz.cd.volnocas.start

import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.RemoteMessage
import cz.cd.volnocas.App
import cz.cd.volnocas.domain.service.FBMessagingService
import cz.cd.volnocas.ui.activity.main.MainActivity
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.TimeUnit
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Runs the app as Android would under Robolectric and does the host's part for a person or a test:
 * taps, typing, back, location fixes, push messages, time passing, answering the sign-in page.
 */
class AppRun {

    val app: App = ApplicationProvider.getApplicationContext()
    lateinit var controller: ActivityController<MainActivity>
    val activity: MainActivity get() = controller.get()
    private val services = mutableMapOf<String, ServiceController<out Service>>()

    init {
        // a new process: no Firebase instance id kept from an earlier test's App
        FirebaseInstanceId::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        Backend.ensureRunning()
        // the person allows what the app asks for
        shadowOf(app).grantPermissions(
            android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.POST_NOTIFICATIONS
        )
        // the device is online on a validated network, as WorkManager's CONNECTED constraint asks for
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        })
        // a new process: no WorkManager left from an earlier test's App
        listOf("sDelegatedInstance", "sDefaultInstance").forEach { WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null) }
    }

    /** Starts MainActivity from the launcher intent (or the given one). */
    fun launch(intent: Intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)) = apply {
        controller = Robolectric.buildActivity(MainActivity::class.java, intent.setClass(app, MainActivity::class.java)).setup()
        settle()
    }

    /** Lets the main looper and the app's background work run until nothing has happened for a while. */
    fun settle(quietMs: Long = 400, maxMs: Long = 15_000) {
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + maxMs
        var quietSince = System.currentTimeMillis()
        while (System.currentTimeMillis() < end) {
            runServices()
            if (!looper.isIdle) {
                looper.idle()
                quietSince = System.currentTimeMillis()
            }
            if (System.currentTimeMillis() - quietSince >= quietMs) return
            Thread.sleep(10)
        }
    }

    /** Runs the services the app starts and ends those it stops, as Android would. */
    @Suppress("UNCHECKED_CAST")
    private fun runServices() {
        generateSequence { shadowOf(app).nextStoppedService }.forEach { services.remove(it.component!!.className)?.destroy() }
        services.values.removeIf { shadowOf(it.get()).isStoppedBySelf.also { stopped -> if (stopped) it.destroy() } }
        generateSequence { shadowOf(app).nextStartedService }.forEach { intent ->
            val name = intent.component!!.className
            services.getOrPut(name) { Robolectric.buildService(Class.forName(name) as Class<Service>, intent).create() }.withIntent(intent).startCommand(0, 1)
        }
    }

    /** Waits until [condition] holds, running the app meanwhile. */
    fun until(what: String, maxMs: Long = 15_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + maxMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what; screen: ${texts()}" }
            settle(quietMs = 50, maxMs = 200)
        }
    }

    /** The windows on screen, the activity first and dialogs after it. */
    fun roots(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val views = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>
        return views.filter { it.isShown }
    }

    private fun all(view: View): Sequence<View> = sequence {
        if (!view.isShown) return@sequence
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(all(view.getChildAt(i)))
    }

    fun views(): List<View> = roots().flatMap { all(it).toList() }

    /** The texts a person sees, in screen order. */
    fun texts(): List<String> = views().filterIsInstance<TextView>().map { it.text.toString().trim() }.filter { it.isNotEmpty() }

    /** A view by `#id-name`, or the view showing the text (exact first, then contained). */
    fun find(target: String): View? {
        val shown = views()
        if (target.startsWith("#")) {
            val id = app.resources.getIdentifier(target.drop(1), "id", app.packageName)
            return shown.lastOrNull { it.id == id && id != 0 }
        }
        fun label(v: View) = ((v as? TextView)?.text ?: v.contentDescription)?.toString()?.trim()
        return shown.lastOrNull { label(it).equals(target, ignoreCase = true) }
            ?: shown.lastOrNull { label(it)?.contains(target, ignoreCase = true) == true }
            ?: shown.lastOrNull { (it as? EditText)?.hint?.toString()?.contains(target, ignoreCase = true) == true }
    }

    /** Finds a view, scrolling the lists on screen when it is not shown yet. */
    fun require(target: String): View {
        find(target)?.let { return it }
        repeat(12) {
            views().filterIsInstance<RecyclerView>().forEach { it.scrollBy(0, it.height.coerceAtLeast(200)) }
            settle(quietMs = 100)
            find(target)?.let { return it }
        }
        error("'$target' is not on the screen: ${texts()}")
    }

    fun tap(target: String) = apply {
        var view: View? = require(target)
        while (view != null && !view.isClickable) view = view.parent as? View
        checkNotNull(view) { "nothing to tap at '$target'" }.performClick()
        settle()
    }

    fun type(target: String, text: String) = apply {
        val field = require(target) as EditText
        field.requestFocus()
        field.setText(text)
        settle()
    }

    fun back() = apply {
        val top = roots().last()
        top.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        top.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        settle()
    }

    /** A GPS fix, as the fused location stand-in receives it from LocationManager. */
    fun location(latitude: Double, longitude: Double) = apply {
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude
            this.longitude = longitude
            accuracy = 5f
            time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        settle()
    }

    /** Lets [seconds] of the app's clock pass. */
    fun wait(seconds: Long) = apply {
        shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS)
        settle()
    }

    /** A push message reaches the messaging service; its notification is then tapped. */
    fun push(data: Map<String, String>, title: String? = null, body: String? = null) = apply {
        val bundle = Bundle().apply {
            data.forEach { (k, v) -> putString(k, v) }
            if (title != null || body != null) {
                putString("gcm.n.e", "1")
                title?.let { putString("gcm.n.title", it) }
                body?.let { putString("gcm.n.body", it) }
            }
        }
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val before = shadowOf(manager).allNotifications
        Robolectric.setupService(FBMessagingService::class.java).onMessageReceived(RemoteMessage(bundle))
        val tapped = shadowOf(shadowOf(manager).allNotifications.first { it !in before }.contentIntent).savedIntent
        controller.newIntent(tapped)
        settle()
    }

    /** Answers the sign-in page shown in the login screen's WebView as a browser would. */
    fun signIn(allow: Boolean, user: String = "jan.novak") = apply {
        val web = views().filterIsInstance<WebView>().last()
        val page = shadowOf(web).lastLoadedUrl
        val answer = URL("$page&decision=${if (allow) "allow" else "deny"}&user=$user").openConnection() as HttpURLConnection
        answer.instanceFollowRedirects = false
        val redirect = answer.getHeaderField("Location").also { answer.disconnect() }
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, redirect)
        settle()
    }

    /** Saves what the screen shows (needs Robolectric's native graphics for real pixels). */
    fun screenshot(file: File) {
        val windows = roots()
        val main = windows.first()
        val bitmap = Bitmap.createBitmap(main.width.coerceAtLeast(1), main.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        windows.forEachIndexed { i, window ->
            if (i > 0) canvas.drawColor(0x66000000)
            canvas.save()
            canvas.translate(((main.width - window.width) / 2).toFloat(), ((main.height - window.height) / 2).toFloat())
            window.draw(canvas)
            canvas.restore()
        }
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
