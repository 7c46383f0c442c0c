/*
 * Runs the trip-detail jobs from the launcher in Robolectric, each test building its own AppRun.
 * Most tests use start(), which writes the intro flag, launches and waits on home. The feedback
 * tests instead use startOnFeedbackPrompt(), which builds MainActivity from an action intent.
 * Extension helpers on AppRun add a press that climbs to a clickable parent, a sign-in through the
 * profile, a download that waits for the start row and a raw touch. Some tests check results
 * outside the app: activities recorded by Robolectric's shadow, comments read back over HTTP and
 * feedback forms read from disk.
 */
package cz.cd.volnocas.start

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.RatingBar
import androidx.viewpager.widget.ViewPager
import cz.cd.volnocas.domain.manager.ImplicitActionManager
import cz.cd.volnocas.domain.storage.local.prefs.AppDataPrefsManager
import cz.cd.volnocas.domain.storage.local.prefs.provider.AppDataPrefsProvider
import cz.cd.volnocas.ui.activity.main.MainActivity
import java.io.File
import java.net.URL
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Jobs of the trip detail (pager and page), its entries (map, timetable, comments, train connection), the favourite and
 * downloaded lists and the screens after a check-in (simple finish, feedback prompt, feedback form), each run from the
 * launcher against the backend stand-in. Users of this class alone: marie.cerna, lucie.kucerova.
 */
@RunWith(RobolectricTestRunner::class)
class TripJobsTest {

    private val karlstejn = "Po stopách Karla IV. na Karlštejn"
    private val mikulov = "Vinařskou stezkou z Mikulova"
    /**
     * This is the feedback prompt's title, which three tests wait for or check.
     */
    private val prompt = "Jak se vám výlet líbil?"

    /** The app from the launcher (intro passed), on Home once its segments have loaded. */
    private fun start() = AppRun().apply {
        AppDataPrefsManager(AppDataPrefsProvider(app)).isIntroPassed = true
        launch()
        // A fixed six-second wait stands in for waiting on any one text, because tests tap trips
        // on home right after.
        wait(6)
    }

    /** The app opened on the feedback prompt by a catalog action; the prompt counts down, so the run does not wait for quiet. */
    private fun startOnFeedbackPrompt() = AppRun().apply {
        AppDataPrefsManager(AppDataPrefsProvider(app)).isIntroPassed = true
        // The controller is replaced by an activity built from the action intent and taken through
        // setup(), so the app opens on the prompt instead of launching normally.
        controller = Robolectric.buildActivity(MainActivity::class.java, ImplicitActionManager.createIntent(app, "catalog;feedbackPrompt=2")).setup()
        // until returns as soon as the prompt appears, so the tests get the prompt with most of
        // its countdown still left.
        until("the feedback prompt") { texts().contains(prompt) }
    }

    /** A tap that does not wait for the app to fall quiet. */
    private fun AppRun.press(target: String) {
        var view: View? = require(target)
        // Shown texts often sit inside a clickable row, so the walk climbs parents up to the first
        // clickable view. The !! fails when none is clickable.
        while (view != null && !view.isClickable) view = view.parent as? View
        view!!.performClick()
    }

    private fun AppRun.signIn(user: String) {
        tap("#iconProfile")
        tap("Přihlásit se")
        // After signing in, back leaves the profile, so the caller goes on from the screen it was
        // on.
        signIn(true, user)
        back()
    }

    /** AppRun runs the service the app started; the page then offers to start the trip. */
    private fun AppRun.download() {
        tap("Stáhnout")
        until("the download") { texts().contains("Spustit stažený výlet") }
    }

    private fun AppRun.touch(view: View) {
        val t = SystemClock.uptimeMillis()
        // The down and up events are 50 ms apart at the view's centre. Views that handle raw touch
        // events instead of performClick then see a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.width / 2f, view.height / 2f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, view.width / 2f, view.height / 2f, 0))
        settle()
    }

    @Test
    fun pagerPagesOnAndSharesTheShownTrip() {
        val run = start()
        run.tap("S kým")
        run.tap("S rodinou")
        run.tap(karlstejn)
        val pager = run.views().filterIsInstance<ViewPager>().first()
        val next = pager.currentItem + 1
        // Moving to the next page means the share below must use the page now shown, not the trip
        // that was tapped.
        pager.currentItem = next
        run.settle()
        run.tap("#iconShare")
        // The share goes out wrapped in a chooser, and the ACTION_SEND intent is the chooser's
        // EXTRA_INTENT.
        val shared = shadowOf(run.app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, shared.action)
        // The text ends with the next trip's slug, which proves that the current page is the one
        // shared.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("\n3-posazavskym-pacifikem-do-tynce"))
    }

    @Test
    fun favouriteNeedsSignInThenTheFavouritesListOpensTheTrip() {
        val run = start()
        run.tap(karlstejn)
        run.tap("#iconRate")
        // Signed out, the favourite icon only shows a hint to sign in.
        assertTrue(run.texts().contains("Pro ukládání oblíbených výletů se přihlaste."))
        run.signIn("marie.cerna")
        // After signing in, the same icon saves the trip. The favourites list then opens it, known
        // by its first stop.
        run.tap("#iconRate")
        run.tap("#iconProfile")
        run.tap("Oblíbené výlety")
        run.tap(karlstejn)
        assertTrue(run.texts().contains("Nádraží Karlštejn"))
    }

    @Test
    fun openedTripShowsItsStopsDownloadsAfterTheSignInSheetAndDeleteAsksFirst() {
        val run = start()
        run.tap(karlstejn)
        assertTrue(run.texts().containsAll(listOf("Nádraží Karlštejn", "Most přes Berounku", "Vyhlídka nad hradem")))
        run.download()
        // Downloading while signed out shows the sign-in sheet, which Později dismisses.
        assertTrue(run.texts().contains("Po přihlášení budete za výlety sbírat body."))
        run.tap("Později")
        run.tap("#iconProfile")
        run.tap("Stažené výlety")
        run.tap(karlstejn)
        run.tap("#iconRemove")
        assertTrue(run.texts().contains("Opravdu chcete smazat stažený výlet?"))
        run.tap("OK")
        // After OK, the page offers Stáhnout again and no longer shows the start row.
        assertTrue(run.texts().contains("Stáhnout") && !run.texts().contains("Spustit stažený výlet"))
    }

    @Test
    fun theActivityRecreatedUnderTheSignInSheetStartsAgainOnHome() {
        val run = start()
        run.tap(karlstejn)
        run.download()
        // The activity is rebuilt while the sign-in sheet is shown. The check expects home, known
        // by Kam vyrazíte?, rather than the trip page.
        run.controller.recreate()
        run.settle()
        assertTrue(run.texts().contains("Kam vyrazíte?"))
    }

    @Test
    fun detailShowsThePointsToGetAndAStopCardOpensOnTap() {
        val run = start()
        run.tap(mikulov)
        assertTrue(run.texts().contains("Body k získání"))
        // The stop's price is absent until its card is opened.
        assertFalse(run.texts().contains("180 Kč"))
        run.tap("Zámek Mikulov")
        assertTrue(run.texts().contains("180 Kč"))
    }

    @Test
    fun startTripOnADownloadedTripOpensTheJourney() {
        val run = start()
        run.tap(karlstejn)
        run.download()
        run.tap("Později")
        run.tap("Spustit stažený výlet")
        // The journey opens on its first stop, numbered 1.
        assertTrue(run.texts().containsAll(listOf("Další zastávka", "1. Nádraží Karlštejn")))
    }

    @Test
    fun checkInAtTheFirstStopFinishesTheSimpleTripAndPromptsForFeedback() {
        val run = start()
        run.tap(mikulov)
        run.signIn("lucie.kucerova")
        // A location fix is set before Jsem tady, so the check-in has a position.
        run.location(48.8079, 16.6454)
        run.tap("Jsem tady")
        // The rating and comment are filled in on the screen that follows the check-in.
        run.views().filterIsInstance<RatingBar>().first().rating = 4f
        run.type("Napište, jak se vám výlet líbil", "Sklep byl zavřený, jinak krásné.")
        // press is used because the next screen counts down, and a tap that waits for quiet would
        // let it run out.
        run.press("Zobrazit síň slávy")
        run.until("the feedback prompt") { run.texts().contains(prompt) }
        val comments = URL(Backend.URL_BASE + "api/Comments/GetComments?templateId=2").readText()
        // The comment is read back from the server's list for template 2. The match is on the
        // exact JSON text, spacing included.
        assertTrue(comments.contains("\"Comment\": \"Sklep byl zavřený, jinak krásné.\", \"Date\""))
    }

    @Test
    fun feedbackPromptClosesItselfAfterTenSeconds() {
        val run = startOnFeedbackPrompt()
        val shown = System.currentTimeMillis()
        run.until("the prompt to close") { !run.texts().contains(prompt) }
        // The wall clock runs from when the prompt was first seen, so the bound is below the ten
        // seconds in the test's name.
        assertTrue(System.currentTimeMillis() - shown > 9_000)
        assertTrue(run.texts().contains("Kam vyrazíte?"))
    }

    @Test
    fun feedbackFromThePromptSendsTheFormAndShowsSent() {
        val run = startOnFeedbackPrompt()
        run.tap("Napsat zpětnou vazbu")
        run.tap("Typ zpětné vazby")
        run.tap("Tip na výlet")
        // nanoTime makes the note unique, so single() below finds this run's form among any
        // earlier forms.
        val note = "Tip ${System.nanoTime()}: sklep U Venuše"
        run.type("Vaše zpráva", note)
        run.type("Váš e-mail", "lucie.kucerova@example.cz")
        run.views().filterIsInstance<CheckBox>().first().isChecked = true
        run.tap("Odeslat")
        assertTrue(run.texts().contains("Vaši zpětnou vazbu jsme přijali."))
        // Every form.json under FEEDBACK_DIR, or under the default path, is parsed. single fails
        // unless exactly one form holds this note.
        val form = File(System.getenv("FEEDBACK_DIR") ?: "/tmp/volnocas-backend/feedback").walk()
            .filter { it.name == "form.json" }.map { JSONObject(it.readText()) }.single { it.getString("Description") == note }
        // getString turns numeric JSON values into text, so the list compares strings only.
        assertEquals(listOf("2", "lucie.kucerova@example.cz", "1", "2"), listOf("FeedbackType", "Email", "SentFrom", "SentFromId").map(form::getString))
    }

    @Test
    fun detailOpensItsMapAndTimetableAndComesBack() {
        val run = start()
        run.tap("Posázavským pacifikem do Týnce")
        // The map preview is found by its class's simple name and gets a raw touch rather than a
        // click.
        run.touch(run.views().first { it.javaClass.simpleName == "MapView" })
        // Only the map screen's title is left among the texts.
        assertEquals(listOf("Mapa výletu"), run.texts())
        run.tap("#iconClose")
        run.tap("Parní vlak")
        assertTrue(run.texts().containsAll(listOf("Poříčí nad Sázavou", "9:20", "Opačný směr")))
        run.back()
        // Back from the timetable returns to the detail, which lists Jízdní řády.
        assertTrue(run.texts().contains("Jízdní řády"))
    }

    @Test
    fun commentsListTheTripsCommentsAndClose() {
        val run = start()
        run.tap(mikulov)
        run.tap("Zobrazit další komentáře")
        // require fails the test if the comment is not among the listed comments.
        run.require("Vinný sklep na konci stojí za to.")
        run.tap("#iconClose")
        assertTrue(run.texts().contains("Jsem tady"))
    }

    @Test
    fun trainConnectionFromAPickedStationOpensTheBrowser() {
        val run = start()
        run.tap(karlstejn)
        run.tap("#editTextStationFrom")
        run.type("Vyberte stanici", "Praha")
        run.tap("Praha hlavní nádraží")
        run.tap("Vyhledat spojení")
        val search = shadowOf(run.app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, search.action)
        // The browser link names the picked station in f and the trip's station in t.
        assertEquals(listOf("Praha hlavní nádraží", "Karlštejn"), listOf("f", "t").map(search.data!!::getQueryParameter))
    }
}
