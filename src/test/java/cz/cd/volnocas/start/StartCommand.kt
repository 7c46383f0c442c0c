/*
 * Runs the app from the launcher and drives it from a plain-text action script, printing a
 * transcript after each step. `run` sets up a phone with a browser and a mail app, launches, then
 * parses each line into a verb and its arguments and dispatches it to `AppRun`. After every action
 * `show` prints the visible texts, uses `handedOut` to report what the app handed to the system,
 * and saves a numbered screenshot. `handedOut` keeps state between calls (last toast count, last
 * notification list, pending picture request), so each report lists only what is new since the
 * previous action.
 */
package cz.cd.volnocas.start

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.content.IntentFilter
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/**
 * README's start command: runs the app from the launcher and drives it from a plain-text list of
 * actions (file in -Dactions), printing the visible texts after each action and saving a PNG of
 * the screen into -Dshots (default target/start). Left out of `mvn test`; tools/start.sh runs it.
 *
 * Actions, one per line (# starts a comment):
 *   tap <text or #id>        type <#id or hint's first word> <text>     pick <text>     back
 *   enter                    touch <x> <y>                              swipe left|right|up|down [<x> <y>]
 *   date <yyyy-mm-dd>        time <hh:mm>       open <url>              notification <text>     photo <file>
 *   location <lat> <lng>     push <key=value>... [title=<t>] [body=<b>]       wait <seconds>
 *   signin allow|deny [user]
 * After each action it also prints what the app handed to the system: activities started outside
 * the app, notifications posted and toasts.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
class StartCommand {

    @Test
    fun run() {
        // Without `-Dactions` the run stops at once with this message.
        val actions = File(System.getProperty("actions") ?: error("give the action file with -Dactions=<file>"))
        val shots = File(System.getProperty("shots") ?: "target/start").apply { mkdirs() }
        val run = AppRun()
        // the phone has a browser and an e-mail app
        run.installAppFor(IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("http"); addDataScheme("https"); addCategory(Intent.CATEGORY_BROWSABLE) })
        run.installAppFor(IntentFilter(Intent.ACTION_SENDTO).apply { addDataScheme("mailto") })
        run.installAppFor(IntentFilter(Intent.ACTION_SEND).apply { addDataType("*/*") })
        // a screen that counts down still shows when the wait after an action ends
        run.busyMs = 3_000
        run.launch()
        show(run, 0, "start", shots)
        // Blank lines and lines beginning with # are dropped before indexing, so step numbers and
        // screenshot names count only real actions; 0 is the start screen.
        actions.readLines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }.forEachIndexed { i, line ->
            val (verb, rest) = line.split(Regex("\\s+"), 2).let { it[0] to it.getOrElse(1) { "" } }
            val words = rest.split(Regex("\\s+")).filter { it.isNotEmpty() }
            // A failing action prints a "!!" line and the script goes on; the screen after it is
            // still shown.
            runCatching {
                when (verb) {
                    "tap", "pick" -> run.tap(rest)
                    "type" -> run.type(words.first(), rest.substringAfter(words.first()).trim())
                    "back" -> run.back()
                    "enter" -> run.enter()
                    "touch" -> run.touch(words[0].toFloat(), words[1].toFloat())
                    "swipe" -> run.swipe(words[0], words.getOrNull(1)?.toFloat(), words.getOrNull(2)?.toFloat())
                    "date" -> run.date(words[0])
                    "time" -> run.time(words[0])
                    "open" -> run.open(words[0])
                    "notification" -> run.notification(rest)
                    "photo" -> run.photo(checkNotNull(picture) { "nothing asks for a photo" }, actions.absoluteFile.parentFile.resolve(rest)).also { picture = null }
                    "location" -> run.location(words[0].toDouble(), words[1].toDouble())
                    // the app's clock and the wall clock both run on
                    "wait" -> run.wait(words[0].toLong()).settle(words[0].toLong() * 1000, words[0].toLong() * 1000)
                    "signin" -> run.signIn(words.firstOrNull() != "deny", words.getOrElse(1) { "jan.novak" })
                    "push" -> {
                        // Each word splits at its first '='; a word without '=' maps to itself,
                        // and a repeated key keeps its last value.
                        val pairs = words.map { it.substringBefore('=') to it.substringAfter('=') }.toMap()
                        // "title" and "body" become the notification's title and body; every other
                        // pair is sent as data.
                        run.push(pairs - "title" - "body", pairs["title"], pairs["body"])
                    }
                    else -> error("unknown action '$verb'")
                }
            }.onFailure { println("!! $line: ${it.message}") }
            // The transcript for line i is numbered i + 1, matching its screenshot file.
            show(run, i + 1, line, shots)
        }
    }

    /** The app's last request for a picture, which `photo` answers. */
    private var picture: Intent? = null
    /**
     * Toast count at the last report; a change means at least one new toast.
     */
    private var toasts = 0
    /**
     * Notifications seen at the last report, so only newly posted ones are printed.
     */
    private var notifications = listOf<Notification>()

    /**
     * Screenshot files are named by step with two digits, e.g. step 3 gives 03.png; a failed
     * screenshot is skipped silently.
     */
    private fun show(run: AppRun, n: Int, action: String, shots: File) {
        println("== $n. $action")
        run.texts().forEach { println("   $it") }
        handedOut(run)
        val file = File(shots, "%02d.png".format(n))
        runCatching { run.screenshot(file) }.onSuccess { println("   [screen: $file]") }
    }

    /** Prints what the app handed to the system since the last action. */
    private fun handedOut(run: AppRun) {
        // Drains every activity started since the last call; implicit intents carry no component,
        // so they pass the filter while the app's own screens are dropped.
        generateSequence { shadowOf(run.app).nextStartedActivity }.filter { it.component?.packageName != run.app.packageName }.forEach { started ->
            val intent = if (started.action == Intent.ACTION_CHOOSER) started.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!! else started
            // Keeps the started intent, chooser included, for a later `photo` action.
            if (intent.action == Intent.ACTION_GET_CONTENT) picture = started
            val extras = listOfNotNull(
                intent.getStringExtra(Intent.EXTRA_TEXT)?.let { "text: $it" },
                intent.getStringArrayExtra(Intent.EXTRA_EMAIL)?.let { "to: ${it.joinToString()}" },
                intent.getStringExtra(Intent.EXTRA_SUBJECT)?.let { "subject: $it" }
            )
            // Shows the data URI, or the MIME type when there is none, and marks intents that came
            // through a chooser.
            println("   >> activity${if (started !== intent) " (chooser)" else ""}: ${intent.action} ${intent.dataString ?: intent.type ?: ""} ${extras.joinToString(" | ")}".trimEnd())
        }
        val manager = run.app.getSystemService(NotificationManager::class.java)
        val posted = shadowOf(manager).allNotifications
        // Compares against the list from the last report, so notifications already printed are not
        // repeated.
        posted.filter { it !in notifications }.forEach {
            println("   >> notification: ${it.extras.getCharSequence(Notification.EXTRA_TITLE) ?: ""} | ${it.extras.getCharSequence(Notification.EXTRA_TEXT) ?: ""}")
        }
        notifications = posted
        // When several toasts appeared since the last action, only the latest text is printed.
        if (ShadowToast.shownToastCount() != toasts) println("   >> toast: ${ShadowToast.getTextOfLatestToast()}")
        toasts = ShadowToast.shownToastCount()
    }
}
