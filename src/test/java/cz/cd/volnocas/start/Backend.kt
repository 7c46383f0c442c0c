/*
 * Makes sure an HTTP server answers at URL_BASE before the app runs. answers counts only a 200
 * from one endpoint. ensureRunning starts a python3 script once, discards its output and kills it
 * at JVM exit.
 */
package cz.cd.volnocas.start

import java.net.HttpURLConnection
import java.net.URL

/** The backend stand-in (stubs/backend) on the port the app's address resources name, started once when nothing answers there. */
object Backend {
    const val URL_BASE = "http://127.0.0.1:8089/"
    private var process: Process? = null

    private fun answers() = runCatching {
        (URL("${URL_BASE}api/Trip/GetTripLabels").openConnection() as HttpURLConnection).responseCode == 200
    }.getOrDefault(false)

    @Synchronized
    fun ensureRunning() {
        if (answers()) return
        process = ProcessBuilder("python3", "stubs/backend/server.py")
            .apply { environment()["BACKEND_PORT"] = "8089" }
            .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start()
            .also { started -> Runtime.getRuntime().addShutdownHook(Thread { started.destroy() }) }
        // Polls up to 100 times, 100 ms apart, so a start gets about 10 s. The port in
        // BACKEND_PORT must match URL_BASE.
        repeat(100) { if (!answers()) Thread.sleep(100) }
        check(answers()) { "the backend stand-in did not start" }
    }
}
