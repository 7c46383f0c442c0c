package cz.cd.volnocas.start

import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * README's start command: runs the app from the launcher and drives it from a plain-text list of
 * actions (file in -Dactions), printing the visible texts after each action and saving a PNG of
 * the screen into -Dshots (default target/start). Left out of `mvn test`; tools/start.sh runs it.
 *
 * Actions, one per line (# starts a comment):
 *   tap <text or #id>        type <text or #id or hint> <text>     pick <text>     back
 *   location <lat> <lng>     push <key=value>... [title=<t>] [body=<b>]            wait <seconds>
 *   signin allow|deny [user]
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
class StartCommand {

    @Test
    fun run() {
        val actions = File(System.getProperty("actions") ?: error("give the action file with -Dactions=<file>"))
        val shots = File(System.getProperty("shots") ?: "target/start").apply { mkdirs() }
        val run = AppRun().launch()
        show(run, 0, "start", shots)
        actions.readLines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }.forEachIndexed { i, line ->
            val (verb, rest) = line.split(Regex("\\s+"), 2).let { it[0] to it.getOrElse(1) { "" } }
            val words = rest.split(Regex("\\s+")).filter { it.isNotEmpty() }
            runCatching {
                when (verb) {
                    "tap", "pick" -> run.tap(rest)
                    "type" -> run.type(words.first(), rest.substringAfter(words.first()).trim())
                    "back" -> run.back()
                    "location" -> run.location(words[0].toDouble(), words[1].toDouble())
                    "wait" -> run.wait(words[0].toLong())
                    "signin" -> run.signIn(words.firstOrNull() != "deny", words.getOrElse(1) { "jan.novak" })
                    "push" -> {
                        val pairs = words.map { it.substringBefore('=') to it.substringAfter('=') }.toMap()
                        run.push(pairs - "title" - "body", pairs["title"], pairs["body"])
                    }
                    else -> error("unknown action '$verb'")
                }
            }.onFailure { println("!! $line: ${it.message}") }
            show(run, i + 1, line, shots)
        }
    }

    private fun show(run: AppRun, n: Int, action: String, shots: File) {
        println("== $n. $action")
        run.texts().forEach { println("   $it") }
        val file = File(shots, "%02d.png".format(n))
        runCatching { run.screenshot(file) }.onSuccess { println("   [screen: $file]") }
    }
}
