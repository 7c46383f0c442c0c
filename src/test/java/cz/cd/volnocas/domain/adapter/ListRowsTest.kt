/*
 * Builds list rows the way the screens do and checks the texts they show. A trip search adapter
 * renders grouped headers and trip rows from Moshi-parsed templates, and a tap on a row reaches
 * the event processor. A stop holder renders opening hours into a table and is rebound with a
 * second stop. The helpers parse JSON through the app's Moshi, flatten a view tree to its texts
 * and find the first view of a type.
 */
package cz.cd.volnocas.domain.adapter

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import cz.cd.volnocas.R
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.ItemVH
import cz.cd.volnocas.domain.di.NetworkModule
import cz.cd.volnocas.domain.network.entity.ApiPoint
import cz.cd.volnocas.domain.network.entity.ApiSimpleTemplate
import cz.cd.volnocas.ui.viewholder.stop.trip.StopTripItem
import cz.cd.volnocas.ui.viewholder.stop.trip.StopTripUI
import cz.cd.volnocas.ui.viewholder.trip.simple.TripSimpleUI
import java.time.Duration
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** List rows as the screens show them, on the backend stand-in's trips 1, 2 and 4 and Karlštejn's opening hours. */
@RunWith(RobolectricTestRunner::class)
class ListRowsTest {

    /**
     * The theme wrapper lets views inflated under this context resolve AppTheme attributes.
     */
    private val context: Context = ContextThemeWrapper(ApplicationProvider.getApplicationContext<Context>(), R.style.AppTheme)
    private val parent = FrameLayout(context)
    /**
     * The same Moshi as the app, so the JSON field names map exactly as they do in production.
     */
    private val moshi = NetworkModule.provideMoshi()

    /**
     * Only the parameters vary; every other field is fixed. The !! fails the test at once if the
     * adapter returns null.
     */
    private fun trip(id: Int, name: String, location: String, kind: Int, distance: Int, duration: Int, points: Int, reward: Int, difficulty: Int) =
        moshi.adapter(ApiSimpleTemplate::class.java).fromJson(
            """{"Id":$id,"Name":"$name","Location":"$location","TripKind":$kind,"Distance":$distance,"ExpectedDuration":$duration,
            "PointCount":$points,"TotalReward":$reward,"TripDifficulty":$difficulty,"DistanceToStart":0,"IsDone":false,"IsGeneric":false,
            "RouteHidden":false,"TripUserRating":0,"Version":1,"AuthorDisplayName":"Jan Novák","AuthorRank":1,"AuthorRankName":"Turista",
            "AuthorUserId":"u1005","CreatedAt":"2024-04-12 09:00:00","Description":"","DownloadCount":0,"ExtraImageIds":[],"FileSize":0,
            "Language":"cs","MaxZoom":16,"Price":0.0,"Reward":0,"SecurityAdvice":"","Seo":"$id","StartPointLat":49.93,
            "StartPointLng":14.18,"TripLabels":[],"TripLabelsSeo":[]}"""
        )!!

    /**
     * Order is id % 100: stop 103 gets 3 and stop 100 gets 0. hours is spliced in as raw JSON.
     */
    private fun stop(id: Int, name: String, hours: String) = moshi.adapter(ApiPoint::class.java).fromJson(
        """{"ID":$id,"Name":"$name","Order":${id % 100},"Lat":49.939,"Lng":14.1882,"Reward":20,"Tolerance":50,"ExtraImageIds":[],
        "PathPoints":[],"PointHidden":false,"QuestionAnswers":[],"QuestionReward":0,"OpeningHours":$hours}"""
    )!!

    /**
     * Depth-first, in child order. Buttons count because they are TextViews, and other leaves add
     * nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Checks the root itself first, then its children depth-first; returns null when no view
     * matches.
     */
    private fun <T : View> find(view: View, type: Class<T>): T? = if (type.isInstance(view)) type.cast(view)
    else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), type) } }

    @Test
    fun searchGroupsShowHeadersAndTripRowsWithTheirDifficultyRowAndATapReachesTheHandler() {
        // US locale, so distances use a decimal point and weekday and month names are English.
        Locale.setDefault(Locale.US)
        val karlstejn = trip(1, "Po stopách Karla IV. na Karlštejn", "Karlštejn", 0, 1338, 4804, 4, 150, 1)
        val luzna = trip(4, "Den železnice v Lužné", "Lužná u Rakovníka", 3, 162, 1946, 2, 60, 0)
        val mikulov = trip(2, "Vinařskou stezkou z Mikulova", "Mikulov", 1, 1685, 4216, 3, 80, 2)
        val events = mutableListOf<Any>()
        // Records every event the rows send, in order.
        val adapter = TripSearchListAdapter(EventProcessor { events += it })
        // Positions come out as header, Karlštejn, Lužná, header, Mikulov. Only the group flagged
        // true appends its trip count to the header.
        adapter.items = listOf(
            TripSearchListAdapter.Model("Výlety", true, listOf(karlstejn, luzna)),
            TripSearchListAdapter.Model("Jižní Morava", false, listOf(mikulov))
        )

        // Creates and binds one holder per position directly, with no RecyclerView involved.
        val rows = (0 until adapter.itemCount).map { position ->
            adapter.createViewHolder(parent, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }.itemView
        }

        assertEquals(listOf("Výlety (2)"), texts(rows[0]))
        assertEquals(listOf("Jižní Morava"), texts(rows[3]))
        // name, place, then difficulty, short duration, distance (events show none) and points
        assertEquals(listOf("Po stopách Karla IV. na Karlštejn", "Karlštejn", "Snadná", "1h", "1.3 km", "150"), texts(rows[1]).take(6))
        // Worked numbers: 1338 shows as 1.3 km and 4804 s (1 h 20 m) as 1h. Lužná's 1946 s shows
        // as 32m, and its distance 162 is not shown. The last text is the TotalReward argument
        // (150, 60, 80), not PointCount.
        assertEquals(listOf("Den železnice v Lužné", "Lužná u Rakovníka", "Velmi snadná", "32m", "-- km", "60"), texts(rows[2]).take(6))
        assertEquals(listOf("Vinařskou stezkou z Mikulova", "Mikulov", "Střední", "1h", "1.7 km", "80"), texts(rows[4]).take(6))

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        (rows[2] as ViewGroup).getChildAt(0).performClick()
        // The tap on the row's first child carries the very template that was bound to that row.
        assertEquals(listOf(TripSimpleUI.Event.ItemTapped(luzna)), events)
    }

    @Test
    fun stopOpeningHoursShowMonthsWithDayRangesAndOccasionalDaysUnderTheirOwnHeading() {
        Locale.setDefault(Locale.US)
        // One holder is bound twice, which checks that rebinding replaces the table rows instead
        // of adding to them.
        val holder = ItemVH(StopTripUI(EventProcessor {}), parent)
        fun rows() = find(holder.itemView, TableLayout::class.java)!!.let { table ->
            (0 until table.childCount).map { texts(table.getChildAt(it) as TableRow) }
        }
        // DayFrom 2 and DayTo 7 show as Tuesday to Sunday; MonthFrom 4 and MonthTo 10 show as
        // April to October.
        val castle = stop(103, "Hrad Karlštejn", """{"MonthlyOpeningHours":[{"MonthFrom":"4","MonthTo":"10","OpeningHours":
            [{"DayFrom":"2","DayTo":"7","TimeFrom":"09:00","TimeTo":"17:00"}]}],"OccasionalOpeningHours":[]}""")
        holder.bindItem(StopTripItem(castle, 0, null) {})
        assertEquals(listOf(listOf("April - October"), listOf("Tuesday - Sunday", "09:00 - 17:00")), rows())

        // the trip's own hours: a single month (to = 0) and a holiday; the castle's rows are gone
        val trip = stop(100, "Karlštejn", """{"MonthlyOpeningHours":[{"MonthFrom":"12","MonthTo":"0","OpeningHours":
            [{"DayFrom":"6","DayTo":"7","TimeFrom":"10:00","TimeTo":"15:00"}]}],
            "OccasionalOpeningHours":[{"Date":"2025-12-26","TimeFrom":"10:00","TimeTo":"14:00"}]}""")
        // MonthTo "0" yields a single month name. The occasional day follows under its own
        // heading, with its date in the US medium format.
        holder.bindItem(StopTripItem(trip, 0, null) {})
        assertEquals(
            listOf(
                listOf("December"), listOf("Saturday - Sunday", "10:00 - 15:00"),
                listOf(context.getString(R.string.trip_detail_opening_hours_occasional)), listOf("Dec 26, 2025", "10:00 - 14:00")
            ),
            rows()
        )
    }
}
