/*
 * Runs MainActivity under Robolectric and plays the device's and the person's part, so tests can
 * read like a person using the phone. The constructor gives each run a fresh process state: it
 * clears static singletons, starts the backend if nothing answers, grants permissions and marks
 * the network validated. launch must come first, because controller and activity exist only after
 * it. Every action ends in settle, which alternately runs the main looper and the services the app
 * started until nothing happens for a while. Views are looked up over the windows
 * WindowManagerGlobal holds, and finger actions go to the last, topmost of them. Coordinates are
 * given in dp measured from the main window's corner.
 */
package cz.cd.volnocas.start

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import android.widget.TimePicker
import androidx.core.widget.NestedScrollView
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
 * taps, typing, back, touches and swipes, the keyboard's action key, date and time pickers, links,
 * location fixes, push messages and notifications, time passing, answering the sign-in page and a
 * gallery's pick.
 */
class AppRun {

    val app: App = ApplicationProvider.getApplicationContext()
    /**
     * Set by launch and replaced when a notification with FLAG_ACTIVITY_CLEAR_TASK restarts the
     * activity; reading it or activity before launch throws.
     */
    lateinit var controller: ActivityController<MainActivity>
    val activity: MainActivity get() = controller.get()
    /**
     * One controller per service class name, so a second start reaches the same instance, as on a
     * device.
     */
    private val services = mutableMapOf<String, ServiceController<out Service>>()

    /** Pixels per dp, for points given as the screenshot shows them. */
    private val density get() = app.resources.displayMetrics.density

    /** The longest that [settle] waits by default while the app keeps the main thread busy. */
    var busyMs = 15_000L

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
        // setClass points any given intent, including one taken from a notification, at
        // MainActivity. setup() then runs the activity through create, start and resume until it
        // is visible.
        controller = Robolectric.buildActivity(MainActivity::class.java, intent.setClass(app, MainActivity::class.java)).setup()
        settle()
    }

    /** Lets the main looper and the app's background work run until nothing has happened for a while. */
    fun settle(quietMs: Long = 400, maxMs: Long = busyMs) {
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
        // Each drain stops at the first null. A service the app stopped is destroyed and
        // forgotten, so a later start creates a new instance.
        generateSequence { shadowOf(app).nextStoppedService }.forEach { services.remove(it.component!!.className)?.destroy() }
        // Services that called stopSelf are destroyed here, and removeIf drops them from the map
        // in the same pass.
        services.values.removeIf { shadowOf(it.get()).isStoppedBySelf.also { stopped -> if (stopped) it.destroy() } }
        generateSequence { shadowOf(app).nextStartedService }.forEach { intent ->
            val name = intent.component!!.className
            // An already running service gets only a new onStartCommand, with flags 0 and start id
            // 1, just as a repeated startService reaches the running instance.
            services.getOrPut(name) { Robolectric.buildService(Class.forName(name) as Class<Service>, intent).create() }.withIntent(intent).startCommand(0, 1)
        }
    }

    /** Waits until [condition] holds, running the app meanwhile. */
    fun until(what: String, maxMs: Long = 15_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + maxMs
        // The condition is checked before any settling, so an already true condition returns at
        // once. Each pass then settles briefly, waiting for 50 ms of quiet and at most 200 ms, and
        // the timeout message lists the texts on screen.
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what; screen: ${texts()}" }
            settle(quietMs = 50, maxMs = 200)
        }
    }

    /** The windows on screen, the activity first and dialogs after it. */
    fun roots(): List<View> {
        // mViews holds the root views in the order the windows were added, so the activity comes
        // first and the newest dialog last. Hidden windows are dropped.
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val views = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>
        return views.filter { it.isShown }
    }

    /**
     * Walks depth-first, parent before children. A hidden view is left out together with its whole
     * subtree.
     */
    private fun all(view: View): Sequence<View> = sequence {
        if (!view.isShown) return@sequence
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(all(view.getChildAt(i)))
    }

    fun views(): List<View> = roots().flatMap { all(it).toList() }

    /** The texts a person sees, in screen order. */
    fun texts(): List<String> = views().filterIsInstance<TextView>().map { it.text.toString().trim() }.filter { it.isNotEmpty() }

    /** The views of the top window: a finger reaches no window that lies under a dialog's. */
    fun top(): List<View> = all(roots().last()).toList()

    /** A view by `#id-name`, or the view showing the text (exact first, then contained). */
    fun find(target: String, shown: List<View> = views()): View? {
        if (target.startsWith("#")) {
            val id = app.resources.getIdentifier(target.drop(1), "id", app.packageName)
            // getIdentifier returns 0 for an unknown name, and the id != 0 check keeps such a
            // target from matching views without an id.
            return shown.lastOrNull { it.id == id && id != 0 }
        }
        fun label(v: View) = ((v as? TextView)?.text ?: v.contentDescription)?.toString()?.trim()
        // lastOrNull prefers the match latest in window and tree order, which is usually the one
        // drawn on top. An exact, case-insensitive label wins over a contained one, and an
        // EditText's hint is tried last.
        return shown.lastOrNull { label(it).equals(target, ignoreCase = true) }
            ?: shown.lastOrNull { label(it)?.contains(target, ignoreCase = true) == true }
            ?: shown.lastOrNull { (it as? EditText)?.hint?.toString()?.contains(target, ignoreCase = true) == true }
    }

    /** Finds a view, scrolling the lists on screen when it is not shown yet. */
    fun require(target: String): View {
        // Only the top window is searched, because a view under a dialog can't be reached by a
        // finger.
        find(target, top())?.let { return it }
        repeat(12) {
            // Every scrollable view moves down by its own height, at least 200 px, for up to 12
            // rounds. After each round the search runs again, and when all rounds fail the error
            // lists the texts on screen.
            top().filter { it is RecyclerView || it is ScrollView || it is NestedScrollView }.forEach { it.scrollBy(0, it.height.coerceAtLeast(200)) }
            settle(quietMs = 100)
            find(target, top())?.let { return it }
        }
        error("'$target' is not on the screen: ${texts()}")
    }

    fun tap(target: String) = apply {
        var view: View? = require(target)
        // a link inside a text is clicked as a finger on the link would
        val text = (view as? TextView)?.text as? Spanned
        // Only a span whose own text contains the target is clicked. Otherwise the tap goes to the
        // view as a whole.
        text?.getSpans(0, text.length, ClickableSpan::class.java)
            ?.firstOrNull { text.substring(text.getSpanStart(it), text.getSpanEnd(it)).contains(target, ignoreCase = true) }
            ?.let { return@apply it.onClick(view!!).also { settle() } }
        // Climbs from the found view to its nearest clickable ancestor. For example, a title
        // inside a clickable card gives the click to the card.
        while (view != null && !view.isClickable) view = view.parent as? View
        checkNotNull(view) { "nothing to tap at '$target'" }.performClick()
        settle()
    }

    fun type(target: String, text: String) = apply {
        // The cast throws when the target is not an EditText.
        val field = require(target) as EditText
        field.requestFocus()
        field.setText(text)
        settle()
    }

    /** The keyboard's action key on the focused field. */
    fun enter() = apply {
        val field = checkNotNull(roots().last().findFocus() as? TextView) { "no field has the focus" }
        // IME_MASK_ACTION keeps only the action bits of imeOptions, so the editor-action listener
        // gets the same action id the keyboard's key would send.
        field.onEditorAction(field.imeOptions and EditorInfo.IME_MASK_ACTION)
        settle()
    }

    /** A finger on the top window at a point in dp, as the screenshot shows it. */
    fun touch(x: Float, y: Float) = gesture(x, y, x, y, 1)

    /** A swipe across the top window, through its middle or the point [x], [y] in dp; `left` moves the finger to the left. */
    fun swipe(direction: String, x: Float? = null, y: Float? = null) = apply {
        val window = roots().last()
        // Window size in dp.
        val (w, h) = window.width / density to window.height / density
        val (left, top) = offset(window)
        val (centreX, centreY) = (x ?: (left + w / 2)) to (y ?: (top + h / 2))
        // For a 400 dp wide window, left gives dx = -240, so the finger runs from 120 dp right of
        // the centre to 120 dp left of it.
        val (dx, dy) = when (direction) {
            "left" -> -0.6f * w to 0f
            "right" -> 0.6f * w to 0f
            "up" -> 0f to -0.5f * h
            "down" -> 0f to 0.5f * h
            else -> error("swipe left, right, up or down")
        }
        gesture(centreX - dx / 2, centreY - dy / 2, centreX + dx / 2, centreY + dy / 2, 10)
    }

    /** Where the screenshot draws [window]: windows smaller than the activity's are centred over it. */
    private fun offset(window: View): Pair<Float, Float> {
        val main = roots().first()
        // Example: with a main window of 400 × 800 dp and a dialog of 300 × 200 dp, the dialog's
        // corner lies at (50, 300) dp.
        return (main.width - window.width) / 2 / density to (main.height - window.height) / 2 / density
    }

    /** Down, [steps] moves 16 ms apart and up, from one point in dp to another, sent to the top window. */
    private fun gesture(fromX: Float, fromY: Float, toX: Float, toY: Float, steps: Int) = apply {
        // All events share one down time, which makes them a single gesture.
        val window = roots().last()
        val (left, top) = offset(window)
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, step: Int) {
            // Interpolates in dp, makes the point relative to the window and converts it to
            // pixels. For example, from 100 to 200 dp in 10 steps, step 3 lies at 130 dp before
            // the window's offset is taken off.
            val x = (fromX + (toX - fromX) * step / steps - left) * density
            val y = (fromY + (toY - fromY) * step / steps - top) * density
            val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0)
            window.dispatchTouchEvent(event)
            event.recycle()
        }
        send(MotionEvent.ACTION_DOWN, 0)
        for (step in 1..steps) {
            // Advancing the main clock 16 ms before each move gives the gesture real duration and
            // speed, so a fling or swipe detector can tell it from a tap.
            shadowOf(Looper.getMainLooper()).idleFor(16, TimeUnit.MILLISECONDS)
            send(if (step < steps) MotionEvent.ACTION_MOVE else MotionEvent.ACTION_UP, step)
        }
        settle()
    }

    /** Sets the date picker on screen; the person then confirms it. */
    fun date(date: String) = apply {
        // Expects year-month-day; the month is lowered by one because DatePicker counts months
        // from 0.
        val (year, month, day) = date.split("-").map { it.toInt() }
        top().filterIsInstance<DatePicker>().last().updateDate(year, month - 1, day)
        settle()
    }

    /** Sets the time picker on screen; the person then confirms it. */
    fun time(time: String) = apply {
        val picker = top().filterIsInstance<TimePicker>().last()
        // Expects hour:minute in 24-hour form.
        time.split(":").map { it.toInt() }.let { (hour, minute) -> picker.hour = hour; picker.minute = minute }
        settle()
    }

    /** A link opened on the phone: it reaches the running activity as Android delivers it to a singleTop one. */
    fun open(url: String) = apply {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE)
        // Fails unless one of the app's own activities resolves the link. The link is then handed
        // to the running activity's onNewIntent.
        check(app.packageManager.queryIntentActivities(link, 0).any { it.activityInfo.packageName == app.packageName }) { "the app opens no $url" }
        controller.newIntent(link)
        settle()
    }

    /** An app on the device that handles [filter] (a browser, an e-mail app). */
    fun installAppFor(filter: IntentFilter) {
        val handler = ComponentName("org.example.${filter.getAction(0)}", "Handler")
        shadowOf(app.packageManager).addActivityIfNotPresent(handler)
        // CATEGORY_DEFAULT is added because implicit startActivity calls resolve only to filters
        // that carry it.
        shadowOf(app.packageManager).addIntentFilterForActivity(handler, filter.apply { addCategory(Intent.CATEGORY_DEFAULT) })
    }

    /** Taps the posted notification whose title or text contains [text]. */
    fun notification(text: String) = apply {
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // When several notifications match, the last one posted is tapped.
        val posted = shadowOf(manager).allNotifications.lastOrNull { n ->
            listOf(Notification.EXTRA_TITLE, Notification.EXTRA_TEXT).any { n.extras.getCharSequence(it)?.contains(text, ignoreCase = true) == true }
        }
        tapNotification(checkNotNull(posted) { "no notification shows '$text'" })
    }

    /** Opens the notification's activity intent: a new task (a task stack) starts the activity anew, else the running one gets it. */
    private fun tapNotification(notification: Notification) {
        // The last intent saved in the content PendingIntent is the one the tap would deliver.
        val intent = shadowOf(notification.contentIntent).savedIntents.last()
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) {
            // The old activity is torn down fully before the fresh launch, like a new task
            // replacing the old one.
            controller.pause().stop().destroy()
            launch(intent)
        } else controller.newIntent(intent)
        settle()
    }

    /** Answers the app's pending request for a picture (ACTION_GET_CONTENT) with [file], as a gallery would. */
    fun photo(request: Intent, file: File) = apply {
        // Delivers RESULT_OK for the given request, with a file URI as the picked content.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file.absoluteFile)))
        settle()
    }

    fun back() = apply {
        val top = roots().last()
        // The key events go to the root of the top window, so an open dialog gets back before the
        // activity does.
        top.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        top.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        settle()
    }

    /** A GPS fix, as the fused location stand-in receives it from LocationManager. */
    fun location(latitude: Double, longitude: Double) = apply {
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The fix is timestamped now on both clocks, 5 m accurate, so it reads as current rather
        // than stale.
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
        // idleFor advances the main looper's clock and runs the tasks that fall due, such as
        // delayed posts and timeouts. settle then lets background work catch up.
        shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS)
        settle()
    }

    /** A push message reaches the messaging service; its notification is then tapped. */
    fun push(data: Map<String, String>, title: String? = null, body: String? = null) = apply {
        val bundle = Bundle().apply {
            data.forEach { (k, v) -> putString(k, v) }
            // The notification keys are added only when a title or a body is given, so data alone
            // makes a data-only message.
            if (title != null || body != null) {
                putString("gcm.n.e", "1")
                title?.let { putString("gcm.n.title", it) }
                body?.let { putString("gcm.n.body", it) }
            }
        }
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // A snapshot before delivery lets the new notification be picked out afterwards. first
        // throws when the service posted nothing.
        val before = shadowOf(manager).allNotifications
        Robolectric.setupService(FBMessagingService::class.java).onMessageReceived(RemoteMessage(bundle))
        tapNotification(shadowOf(manager).allNotifications.first { it !in before })
    }

    /** Answers the sign-in page shown in the login screen's WebView as a browser would. */
    fun signIn(allow: Boolean, user: String = "jan.novak") = apply {
        val web = views().filterIsInstance<WebView>().last()
        val page = shadowOf(web).lastLoadedUrl
        // The decision and user are appended to the query of the page last loaded. Redirects
        // aren't followed, so the Location header of the reply can be read.
        val answer = URL("$page&decision=${if (allow) "allow" else "deny"}&user=$user").openConnection() as HttpURLConnection
        answer.instanceFollowRedirects = false
        val redirect = answer.getHeaderField("Location").also { answer.disconnect() }
        // The redirect goes to the WebViewClient as the WebView would offer it, and the login
        // screen handles the result from there.
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, redirect)
        settle()
    }

    /** Saves what the screen shows (needs Robolectric's native graphics for real pixels). */
    fun screenshot(file: File) {
        val windows = roots()
        val main = windows.first()
        // createBitmap rejects a size of 0, hence at least one pixel.
        val bitmap = Bitmap.createBitmap(main.width.coerceAtLeast(1), main.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        windows.forEachIndexed { i, window ->
            if (i > 0) canvas.drawColor(0x66000000)
            canvas.save()
            // Each window is centred over the main one, the same placement that offset assumes for
            // touches.
            canvas.translate(((main.width - window.width) / 2).toFloat(), ((main.height - window.height) / 2).toFloat())
            window.draw(canvas)
            canvas.restore()
        }
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
