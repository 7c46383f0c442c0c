/*
 * Drives the app from its launcher through Robolectric and checks each catalog job by the texts
 * and views it leaves on screen. Every test first calls start(), which writes the intro flag and
 * then launches, and then acts through the run field's taps, waits and lookups. The small helpers
 * in this class all read or drive that same run. until() waits for a text to appear, list() opens
 * a label's full list, header() clicks inside a dialog header, and trips() keeps only the known
 * trip names in screen order.
 */
package cz.cd.volnocas.start

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.graphics.drawable.TransitionDrawable
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.room.Room
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.Marker
import cz.cd.volnocas.R
import cz.cd.volnocas.domain.di.NetworkModule
import cz.cd.volnocas.domain.extension.network.entity.toDbModel
import cz.cd.volnocas.domain.network.entity.ApiFullTemplate
import cz.cd.volnocas.domain.storage.local.db.TripDatabase
import cz.cd.volnocas.domain.storage.local.prefs.AppDataPrefsManager
import cz.cd.volnocas.domain.storage.local.prefs.provider.AppDataPrefsProvider
import java.net.URL
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The catalog's jobs (JOBS.md §2.1) from the launcher against the backend stand-in: bottom menu, label dialog,
 * home, trip list (with PageToto), filter, sort dialog, map, search, about. A tall screen shows whole lists.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class CatalogJobsTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own AppRun and the
     * tests share no screen state.
     */
    private val run = AppRun()

    /** Launches past the intro and waits for the bottom menu of first-level labels. */
    private fun start() = run.apply {
        // The flag is written to the app's storage before launch(), so the launch already sees the
        // intro as passed.
        AppDataPrefsManager(AppDataPrefsProvider(app)).isIntroPassed = true
        launch()
        // Later steps tap menu labels, so they must not start before the menu text is found.
        until("the bottom menu") { find("Výlety") != null }
    }

    /**
     * Checks presence only: any view that run.find returns for the text counts.
     */
    private fun shows(text: String) = run.find(text) != null

    /** Lets a second pass (screens wait up to 1 s for a first location fix) and waits for [text]. */
    private fun until(text: String) = run.wait(1).until(text) { shows(text) }

    /** Opens [label]'s dialog from the bottom menu, then its "show all" row: the label's trip list. */
    private fun list(label: String, shown: String) {
        // tap returns the run, so the second tap chains onto the dialog that the first tap opened.
        run.tap(label).tap("Zobrazit vše")
        // The list loads asynchronously, so callers go on only once a text the list must show is
        // found.
        until(shown)
    }

    /** Taps the label dialog header's child [n] (0 back, 1 title, 2 map, 3 search) beside the title [title]. */
    private fun header(title: String, n: Int) = run.apply {
        // Finds the TextView whose text equals the title, takes its parent and clicks the child at
        // index n. first throws NoSuchElementException when no such title is shown.
        views().filterIsInstance<TextView>().first { it.text == title }.let { (it.parent as ViewGroup).getChildAt(n) }.performClick()
        // Lets the click's effects run before the caller checks the screen.
        settle()
    }

    /** The trip names on screen, in screen order. */
    private fun trips() = run.texts().filter { it in names }

    @Test
    fun catalogRoot() {
        start()
        // The check assumes the bottom menu's five labels are the last texts drawn, in this order.
        assertEquals(listOf("Domů", "Výlety", "Kdy", "S kým", "Kam"), run.texts().takeLast(5))
        run.tap("Výlety")
        assertTrue(shows("Hrady a zámky"))
        // Tapping the same label again toggles its dialog closed.
        run.tap("Výlety")
        assertFalse("a second tap closes the dialog", shows("Hrady a zámky"))
        // Picking a sub-label opens its list at once. Only the Karlštejn trip carries this label,
        // so trips() holds exactly one name.
        run.tap("Výlety").tap("Hrady a zámky")
        until(KARLSTEJN)
        assertEquals(listOf(KARLSTEJN), trips())
        run.tap("Domů")
        until("Kam vyrazíte?")
        run.tap("Kam").tap("V okolí")
        until(PETRIN)
        // The list keeps the picked label's name in view as its title.
        assertTrue(shows("V okolí"))
    }

    @Test
    fun labelDialog() {
        start()
        // Nostalgie has children of its own, so its dialog shows the next level instead of a list.
        run.tap("Výlety").tap("Nostalgie")
        assertTrue(shows("Historické vlaky"))
        header("Nostalgie", 0)
        // Back from the child level shows the parent level, where Hrady a zámky is listed.
        assertTrue("back returns to the parent level", shows("Hrady a zámky"))
        // The title of the top dialog opens that label's whole list, and Mikulov appearing shows
        // that it has loaded.
        header("Výlety", 1)
        until(MIKULOV)
        run.tap("S kým")
        header("S kým", 2)
        // The map screen is known by a view with the id iconList, looked up with the "#" prefix.
        run.until("the map") { shows("#iconList") }
        run.tap("Kdy")
        header("Kdy", 3)
        assertTrue(shows("Hledat výlet"))
    }

    @Test
    fun home() {
        // Before launch, a downloaded trip is written straight into the app's Room file under
        // DB_NAME. Room refuses queries on the main thread unless they are allowed, as they are
        // here.
        val db = Room.databaseBuilder(run.app, TripDatabase::class.java, TripDatabase.DB_NAME).allowMainThreadQueries().build()
        // The full template with id 2 is fetched over HTTP and parsed with the app's own Moshi.
        // The !! fails the test if the body parses to null.
        val full = NetworkModule.provideMoshi().adapter(ApiFullTemplate::class.java)
            .fromJson(URL("${Backend.URL_BASE}api/Templates/GetFullTemplate?templateId=2").readText())!!
        db.tripDao().insertTripData(full.toDbModel(run.app))
        // The database is closed before start(), so the app opens the file on its own.
        db.close()
        start()
        // Home's segments wait for a location, so a fix is set and a second is allowed to pass.
        run.location(50.08, 14.42).wait(1)
        until("Novinky")
        assertTrue(shows("Naposledy stažený výlet") && shows(MIKULOV))
        // require is used only as a check here; the view it finds is not needed.
        run.require("Nostalgické jízdy")
        run.require("V okolí")
        // a segment that changes its image every 4 s fades from the shown image alone, not from all earlier fades
        run.wait(4).wait(4).wait(4)
        val images = run.views().filter { it.id == R.id.segmentImage }.map { (it as ImageView).drawable }
        // Passes when at least one segment image is fading and no fade's first layer is itself a
        // fade. After three changes, nested fades would show up as a TransitionDrawable inside
        // another.
        assertTrue(images.any { it is TransitionDrawable } && images.none { (it as? TransitionDrawable)?.getDrawable(0) is TransitionDrawable })
        run.tap(TYNEC)
        // Nádraží Čerčany is a text only the opened trip detail shows.
        until("Nádraží Čerčany")
        run.back()
        // Signed out, the profile reached from #cardImage offers Přihlásit se.
        run.tap("#cardImage")
        until("Přihlásit se")
    }

    @Test
    fun tripList() {
        start()
        run.tap("Výlety").tap("Tipy TOTO")
        until("Vyzkoušejte tajný výlet")
        // The banner shown above the list is not a trip name, so trips() holds only Petřín.
        assertEquals(listOf(PETRIN), trips())
        run.tap(PETRIN)
        until("Lanovka Újezd")
        run.back()
        run.tap("Vyzkoušejte tajný výlet")
        until("Jak fungují tajné výlety")
        // Closing the explanation returns to the same list.
        run.tap("#iconClose")
        until(PETRIN)
        // Kdy's full list opens on the chosen-day view, which counts zero trips at first.
        list("Kdy", "Ve zvolený den (0)")
        run.tap("#editText1")
        // Two days after today, by the default Calendar's zone. The count below expects one trip
        // on that day.
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 2) }
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        until("Ve zvolený den (1)")
    }

    @Test
    fun filter() {
        start()
        list("Výlety", MIKULOV)
        run.tap("#button")
        // Texts are filtered down to the three section titles, so this checks only their order.
        assertEquals(listOf("Hravé", "S kým", "Kam"), run.texts().filter { it in setOf("Hravé", "S kým", "Kam") })
        run.tap("Na kole")
        run.tap("Hotovo")
        // The list reloads after the filter is applied, so until polls until only Harrachov
        // remains.
        run.until("the list of the filter") { trips() == listOf(HARRACHOV) }
        assertTrue(shows("1 filtr"))
    }

    @Test
    fun sortDialog() {
        start()
        list("Výlety", MIKULOV)
        // The location is set before sorting so that the nearest-first sort has a point to measure
        // from.
        run.location(50.08, 14.42)
        run.tap("#iconDropdown")
        // The plain trip list has no events, so it offers no date sort.
        assertFalse("no date sort without events", shows("Data konání"))
        run.tap("Od nejbližších")
        run.until("the closest trip first") { trips().firstOrNull() == PETRIN }
        // The order runs from Petřín first to Mikulov last.
        assertEquals(MIKULOV, trips().last())
        list("Kdy", "Ve zvolený den (0)")
        run.tap("#iconDropdown")
        // A Kdy list has dated trips, so there the sort offers Data konání.
        assertTrue(shows("Data konání"))
    }

    @Test
    fun map() {
        start()
        list("Výlety", MIKULOV)
        // The map is given a second to build its markers.
        run.tap("#map").wait(1)
        val map = googleMap()
        // The marker list is read from a declared field by reflection. getDeclaredField throws
        // NoSuchFieldException if the class has no field named markers.
        val markers = GoogleMap::class.java.getDeclaredField("markers").apply { isAccessible = true }.get(map) as List<*>
        val mikulov = markers.filterIsInstance<Marker>().first { it.options.title == MIKULOV }
        assertTrue(markers.filterIsInstance<Marker>().any { it.options.title == HARRACHOV })
        // the pin is tapped: the map hands the marker to its marker-click listener
        (GoogleMap::class.java.getDeclaredField("onMarkerClick").apply { isAccessible = true }.get(map) as GoogleMap.OnMarkerClickListener)
            .onMarkerClick(mikulov)
        run.settle()
        // The selected marker's card shows the trip name, and tapping it opens the detail.
        run.tap(MIKULOV)
        until("Svatý kopeček")
        run.back()
        run.tap("#iconList")
        // The list icon swaps the map back to the list.
        until(KARLSTEJN)
    }

    /**
     * Collects each list of fragments followed by its children's fragments, recursing through
     * child fragment managers until a level has none.
     */
    private fun fragments(f: List<Fragment>): List<Fragment> = f + f.flatMap { fragments(it.childFragmentManager.fragments) }

    private fun googleMap(): GoogleMap {
        var map: GoogleMap? = null
        // first() throws if no SupportMapFragment is attached anywhere in the tree.
        fragments(run.activity.supportFragmentManager.fragments).filterIsInstance<SupportMapFragment>().first().getMapAsync { map = it }
        // The callback must already have run inside getMapAsync, or map!! throws.
        return map!!
    }

    @Test
    fun search() {
        start()
        run.tap("Výlety").tap("Hrady a zámky")
        run.tap("#iconSearch")
        run.type("Hledat výlet", "hrad")
        (run.require("#editText1") as EditText).onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        until("Ve vašem výběru (1)")
        // Karlštejn is listed twice: once in the results inside the chosen labels and again in the
        // global results.
        assertEquals("Karlštejn within the labels, then both globally", listOf(KARLSTEJN, TYNEC, KARLSTEJN), trips())
        run.tap(TYNEC)
        until("Nádraží Čerčany")
    }

    @Test
    fun about() {
        start()
        run.tap("#cardImage").tap("Nastavení").tap("O aplikaci")
        // The about screen does not show the O aplikaci text; the settings row that carries it is
        // hidden behind the screen.
        assertFalse(shows("O aplikaci"))
        run.tap("#iconClose")
        until("O aplikaci")
    }

    private companion object {
        const val KARLSTEJN = "Po stopách Karla IV. na Karlštejn"
        const val MIKULOV = "Vinařskou stezkou z Mikulova"
        const val TYNEC = "Posázavským pacifikem do Týnce"
        const val LUZNA = "Den železnice v Lužné"
        const val HARRACHOV = "Tajná cesta ozubnicovou tratí"
        const val PETRIN = "Nostalgickou tramvají na Petřín"
        /**
         * trips() keeps only screen texts found in this set, so labels and titles never count as
         * trips.
         */
        val names = setOf(KARLSTEJN, MIKULOV, TYNEC, LUZNA, HARRACHOV, PETRIN)
    }
}
