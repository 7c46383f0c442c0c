/*
 * Exercises the user side from the launcher: sign-in and sign-out, sign-up and the profile lists,
 * settings that survive a restart, settings links, points and their transfer, the landing page and
 * the hall of fame. The shared `home` and `signInAs` extensions are also used by the other job
 * tests to reach Home and a signed-in profile. Tests read the stored session through `token` and
 * check some results against the backend over HTTP with `post`. `signOut` and `checked` are shared
 * steps that confirm the logout dialog and read a settings row's check state.
 */
package cz.cd.volnocas.start

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.webkit.WebView
import cz.cd.volnocas.R
import cz.cd.volnocas.domain.storage.local.prefs.AppDataPrefsManager
import cz.cd.volnocas.domain.storage.local.prefs.provider.AppDataPrefsProvider
import cz.cd.volnocas.domain.storage.local.prefs.provider.CredentialPrefsProvider
import cz.cd.volnocas.domain.storage.local.prefs.provider.SettingsPrefsProvider
import cz.cd.volnocas.domain.view.ItemSettingsView
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The app from the launcher with the intro passed, on Home once its segments are loaded. */
internal fun AppRun.home() = apply {
    // Stored before launch so the intro is skipped.
    AppDataPrefsManager(AppDataPrefsProvider(app)).isIntroPassed = true
    launch()
    wait(6) // Home waits up to 5 s for a location fix
    // The wait ends only when Home's news section has loaded.
    until("Home") { texts().contains("Novinky") }
}

/** Signs in from the profile as a user does; stays on the profile. */
internal fun AppRun.signInAs(user: String) = apply {
    // The card image opens the profile; sign-in is complete once the profile heading shows.
    tap("#cardImage").tap("Přihlásit se").signIn(true, user)
    until("the signed-in profile") { texts().contains("Můj profil") }
}

/**
 * User jobs (JOBS.md §2.1: profile, login, settings, points, landing page, hall of fame) from the launcher.
 * Users of this class alone: eva.svobodova, tomas.prochazka.
 */
@RunWith(RobolectricTestRunner::class)
class UserJobsTest {

    /**
     * A new instance per test gives every test a freshly launched app on Home.
     */
    private val run = AppRun().home()
    /**
     * Reads the stored session each time it is used, so it reflects sign-in and sign-out as they
     * happen.
     */
    private val token get() = CredentialPrefsProvider(run.app).credentialsToken

    @Test
    fun signInShowsTheUserAndSignOutAsksFirst() {
        run.tap("#cardImage").tap("Přihlásit se")
        val page = shadowOf(run.views().filterIsInstance<WebView>().last()).lastLoadedUrl
        // The sign-in page in the WebView must be the backend's authorize page asking for an
        // authorization code.
        assertTrue(page, page.startsWith("http://localhost:8089/oauth/authorize") && "response_type=code" in page)
        run.signIn(true, "eva.svobodova")
        assertTrue(run.texts().containsAll(listOf("Můj profil", "Eva Svobodová")))
        assertNotNull(token)

        signOut()
    }

    @Test
    fun aDeniedSignInShowsTheError() {
        // Denying the consent must leave the user signed out, with the error in a toast.
        run.tap("#cardImage").tap("Přihlásit se").signIn(false)
        assertEquals("Přihlášení bylo odmítnuto.", ShadowToast.getTextOfLatestToast())
        assertTrue(run.texts().contains("Přihlásit se"))
        assertNull(token)
    }

    /** Signs out from the screen's "Odhlásit se", confirming the question; the stored session is gone. */
    private fun signOut() {
        // The logout asks first; only confirming it clears the stored session.
        run.tap("Odhlásit se")
        assertTrue(run.texts().contains("Opravdu se chcete odhlásit?"))
        run.tap("Odhlásit")
        assertTrue(run.texts().contains("Přihlaste se a sbírejte body za výlety."))
        assertNull(token)
    }

    /** Whether the settings row titled [title] shows its check. */
    private fun checked(title: String) = generateSequence(run.require(title)) { it.parent as? View }.filterIsInstance<ItemSettingsView>().first().isSelected

    @Test
    fun profileOpensSignUpInTheBrowserAndItsLists() {
        // A browser is registered so the sign-up link resolves to an intent the test can read.
        run.installAppFor(IntentFilter(Intent.ACTION_VIEW).apply { addDataScheme("http"); addDataScheme("https") })
        run.tap("#cardImage").tap("Registrovat se")
        val signUp = shadowOf(run.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, signUp.action)
        assertEquals(run.app.getString(R.string.cd_register_url), signUp.dataString)

        run.tap("Přihlásit se").signIn(true, "eva.svobodova")
        run.tap("Oblíbené výlety")
        // The favourites load from the backend, so the test waits for the empty-list text.
        run.until("the favourites") { run.texts().contains("Žádné oblíbené výlety") }
        run.back().tap("Stažené výlety")
        assertTrue(run.texts().contains("Žádné stažené výlety"))
        run.back().tap("Nastavení")
        assertTrue(run.texts().containsAll(listOf("Uživatelský účet", "Eva Svobodová")))
    }

    @Test
    fun settingsChoicesStickAfterARestart() {
        // The app's instance-id preferences; a stored "token" means a push token was created at
        // launch.
        val instanceId = run.app.getSharedPreferences("firebase_instance_id", Context.MODE_PRIVATE)
        assertTrue("the launch posted the token", instanceId.contains("token"))
        run.tap("#cardImage").tap("Nastavení")
        // Sets sort by points, turns battery saving on through its confirmation dialog and turns
        // both notification switches off.
        run.tap("Výchozí řazení").tap("Bodů")
        run.tap("Úsporný režim polohy")
        assertTrue(run.texts().contains("Úsporný režim"))
        run.tap("Zapnout")
        run.tap("Po stažení výletu")
        run.tap("Posílat oznámení")
        // Turning notifications off deletes the instance id, which removes the stored token.
        run.until("the instance id deleted") { !instanceId.contains("token") }

        // Stored values in the order sort, battery saving, notifications, notifications after
        // download.
        assertEquals(listOf("POINTS", true, false, false), SettingsPrefsProvider(run.app)
            .run { listOf(defaultTripSort, isBatterySaveMode, shouldGetNotifications, shouldGetNotificationsAfterDownloadingTrip) })
        // Destroys the activity and relaunches in the same app, so the choices must come back from
        // storage.
        run.controller.pause().stop().destroy()
        run.launch().wait(6).tap("#cardImage").tap("Nastavení")
        assertTrue(run.texts().contains("Bodů"))
        // The last row was never touched and stays on.
        assertEquals(listOf(true, false, false, true), listOf("Úsporný režim polohy", "Posílat oznámení", "Po stažení výletu", "Při příchodu na hravou zastávku").map(::checked))

        run.tap("Posílat oznámení")
        // Turning notifications back on creates and posts a new token.
        run.until("the token made and posted") { instanceId.contains("token") }
        assertTrue(checked("Posílat oznámení"))
    }

    @Test
    fun settingsSignInAndOutAndOpenTheirLinks() {
        // A downloaded trip is needed so that deleting all downloads later reports exactly one.
        run.tap("Karlštejn").tap("#downloadButton").tap("Později")
        run.until("the trip downloaded", 30_000) { run.texts().contains("Výlet je stažený, můžete vyrazit.") }
        run.back().tap("#cardImage").tap("Nastavení").tap("Přihlásit se").signIn(true, "eva.svobodova")
        assertTrue(run.texts().containsAll(listOf("Eva Svobodová", "Odhlásit se")))

        run.tap("Výlety")
        assertTrue(run.texts().contains("Statistiky výletů"))
        run.back().tap("Věrnostní body")
        assertTrue(run.texts().contains("Historie bodů"))
        run.back().tap("O aplikaci")
        assertFalse(run.texts().contains("Uživatelský účet"))
        run.back().tap("Napište nám")
        assertTrue(run.texts().contains("Zpětná vazba"))
        run.back()
        // A mail app is registered only now, so the report link resolves to a SENDTO intent.
        run.installAppFor(IntentFilter(Intent.ACTION_SENDTO).apply { addDataScheme("mailto") })
        run.tap("Nahlásit nevhodný obsah")
        val mail = shadowOf(run.activity).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals(run.app.getString(R.string.inappropriate_content_email_address), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        run.tap("Smazat všechny stažené výlety")
        assertTrue(run.texts().contains("Smazáno výletů: 1"))

        signOut()
    }

    @Test
    fun pointsShowTheScoreAndTransferIt() {
        // tomas.prochazka earned points on the backend: a completion of trip 2 (stops 201-203) posted with his session
        val code = (URL("${Backend.URL_BASE}oauth/authorize?client_id=volnocas-android&response_type=code" +
            "&redirect_uri=http://localhost/&decision=allow&user=tomas.prochazka").openConnection() as HttpURLConnection)
            .apply { instanceFollowRedirects = false }.getHeaderField("Location").substringAfter("code=").substringBefore('&')
        // Trades the code for a session id, as the app does after sign-in.
        val session = JSONObject(post("api/Login/LoginCD", """{"Code":"$code"}""")).getString("LoginSessionId")
        // Posts a completed trip under that session, so the user has points before the app opens.
        post("api/Trip/SaveTripCompletion", """{"Id":2,"Reward":40,"Points":[{"Id":201,"Visited":true},{"Id":202,"Visited":true}]}""", session)

        run.signInAs("tomas.prochazka").tap("Moje body")
        // The points screen loads from the backend, so the test waits for the score, its entry and
        // the trip it came from.
        run.until("the score") { run.texts().containsAll(listOf("70 bodů", "+70", "Výlet Vinařskou stezkou z Mikulova")) }
        run.tap("Převést body")
        // A transfer sets the shown score to zero.
        run.until("the transferred score") { run.texts().contains("0 bodů") }
        assertTrue(run.texts().contains("Převod bodů na účet ČD"))

        run.back().tap("Nastavení").tap("Výlety")
        // Each label must be directly followed by its value in the shown texts, e.g. "Dokončené
        // výlety" then "1".
        assertTrue(run.texts().windowed(2).containsAll(listOf(listOf("Dokončené výlety", "1"), listOf("Navštívené zastávky", "2"))))
    }

    /**
     * Sends `json` as a POST body, adds the session header only when given, and returns the
     * response body as text; an error status makes `inputStream` throw.
     */
    private fun post(path: String, json: String, session: String? = null) =
        (URL(Backend.URL_BASE + path).openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            doOutput = true
            setRequestProperty("Content-Type", "application/json")
            session?.let { setRequestProperty("LoginSessionId", it) }
            outputStream.use { it.write(json.toByteArray()) }
            inputStream.use { it.readBytes().decodeToString() }
        }

    @Test
    fun landingPageListsTheNotificationsAndOpensTheirTargets() {
        // The landing page entry opens the trip it points to.
        run.signInAs("eva.svobodova").tap("Parní vlak na Sázavě")
        run.until("the trip of the notification") { run.texts().contains("Posázavským pacifikem do Týnce") }
        run.back().tap("Všechna oznámení")
        assertTrue(run.texts().containsAll(listOf("Parní vlak na Sázavě", "Výlety s rodinou", "Vítejte ve Volném čase")))
        // A label entry opens the trip list filtered by that label, shown as one active filter.
        run.tap("Výlety s rodinou")
        run.until("the list of the labels") { run.texts().containsAll(listOf("S rodinou", "1 filtr")) }
        run.back().tap("Vítejte ve Volném čase")
        // An entry without a target brings the user back to Home, where its text is shown as an
        // alert.
        run.until("Home with the alert") { run.texts().containsAll(listOf("Kam vyrazíte?", "Vítejte ve Volném čase", "Podívejte se, co je nového.")) }
    }

    @Test
    fun hallOfFameShowsTheRankAndTheCompetition() {
        run.signInAs("eva.svobodova").tap("Celé pořadí")
        // The hall of fame shows how many points are missing to the next level.
        run.until("the hall of fame") { run.texts().contains("Do další úrovně vám chybí 50 bodů: Cestovatel") }
        assertTrue(run.texts().contains("Soutěž končí za"))
        run.tap("Sdílet")
        // The competition share goes through a chooser; its inner intent carries the competition
        // link as text.
        val share = shadowOf(run.activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("https://localhost/soutez", share.getStringExtra(Intent.EXTRA_TEXT))
        run.tap("Detail soutěže")
        assertTrue(run.texts().contains("Soutěž: Léto na kolejích"))
        run.back()
        assertTrue(run.texts().contains("Síň slávy"))
    }
}
