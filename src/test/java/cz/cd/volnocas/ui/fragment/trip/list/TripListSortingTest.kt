/*
 * Tests how the trip list handles calendar labels and which choices the sort dialog offers. It
 * uses three trips parsed from full JSON with the app's Moshi, plus two labels, only one of which
 * has the events flag. TripListState is built directly, so the first test reads its filtered and
 * sorted lists without any UI. The second test reads the sorts TripSortState offers. It then
 * drives TripSortViewModel through its event processor and collects the commands it emits through
 * a LiveData observer on a resumed lifecycle.
 */
package cz.cd.volnocas.ui.fragment.trip.list

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import cz.cd.volnocas.domain.di.NetworkModule
import cz.cd.volnocas.domain.model.TripLabel
import cz.cd.volnocas.domain.model.TripSort
import cz.cd.volnocas.domain.network.ApiConstants
import cz.cd.volnocas.domain.network.entity.ApiSimpleTemplate
import cz.cd.volnocas.ui.dialog.trip.sort.TripSortFragment
import cz.cd.volnocas.ui.dialog.trip.sort.TripSortState
import cz.cd.volnocas.ui.dialog.trip.sort.TripSortViewModel
import cz.cd.volnocas.ui.dialog.trip.sort.TripSortViewModel.Command
import cz.cd.volnocas.ui.viewholder.trip.sort.SortingTripUI
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The trip list of a calendar (event) label filters by the chosen date and sorts by date unless a sort is chosen. */
@RunWith(RobolectricTestRunner::class)
class TripListSortingTest {

    /**
     * Only the id and the ninth argument (the events flag) differ between labels; state() selects
     * a label by its id alone.
     */
    private fun label(id: Long, events: Boolean) = TripLabel(id, 7, "l$id", "l$id", 1, null, null, null, events, false)
    private val event = label(71, true)
    private val plain = label(20, false)

    /**
     * The JSON carries every field so the adapter has no gaps to fill, and only Id, Name and the
     * two dates vary. from and to become TripStartDate and TripEndDate with fixed times of 09:00
     * and 18:00, and also the single TripDateList entry with a T separator. If parsing gives null,
     * the !! fails the test as soon as the fixture is built.
     */
    private fun trip(id: Int, name: String, from: String, to: String) = NetworkModule.provideMoshi().adapter(ApiSimpleTemplate::class.java).fromJson(
        """{"Id":$id,"Name":"$name","Location":"","Distance":0,"ExpectedDuration":0,"PointCount":0,"TotalReward":0,"TripDifficulty":0,
        "DistanceToStart":0,"IsDone":false,"IsGeneric":false,"RouteHidden":false,"TripUserRating":0,"Version":1,"AuthorDisplayName":"",
        "AuthorRank":1,"AuthorRankName":"","AuthorUserId":"u","CreatedAt":"2024-04-12 09:00:00","Description":"","DownloadCount":0,
        "ExtraImageIds":[],"FileSize":0,"Language":"cs","MaxZoom":16,"Price":0.0,"Reward":0,"SecurityAdvice":"","Seo":"$id",
        "StartPointLat":50.0,"StartPointLng":14.0,"TripLabels":[],"TripLabelsSeo":[],"TripStartDate":"$from 09:00:00","TripEndDate":"$to 18:00:00",
        "TripDateList":[{"tripDate_id":$id,"tripTemplate_id":$id,"trip_start_date":"${from}T09:00:00","trip_end_date":"${to}T18:00:00"}]}"""
    )!!

    /**
     * The specified date falls inside festival's span only: parade starts after it and fair ends
     * before it. By name the order is A parade, B festival, C fair.
     */
    private val festival = trip(1, "B festival", "2030-05-10", "2030-05-12")
    private val parade = trip(2, "A parade", "2030-06-01", "2030-06-01")
    private val fair = trip(3, "C fair", "2030-04-01", "2030-04-02")

    /**
     * The trips are passed as fair, parade, festival, which matches no sort order, so any order
     * seen in the assertions comes from TripListState. labelContainer holds both labels so the
     * state can find the selected id's events flag. The default sort is NAME, so any date ordering
     * must come from the label.
     */
    private fun state(label: TripLabel, sort: TripSort? = null) = TripListState(
        labelIds = listOf(label.id), trips = listOf(fair, parade, festival), defaultSortBy = TripSort.NAME, specifiedSortBy = sort,
        labelContainer = listOf(event, plain), specifiedDate = ApiConstants.apiDateFormat.parse("2030-05-11 12:00:00")!!
    )

    @Test
    fun calendarLabelsFilterByDateAndSortByDateUnlessASortIsChosen() {
        // For an event label, currentSortedTrips keeps only trips that are running on the
        // specified date.
        assertEquals(listOf(festival), state(event).currentSortedTrips)
        // With no chosen sort, an event label drops trips that ended before the date and orders
        // the rest by date. Festival therefore comes before parade, even though the NAME default
        // would put parade first.
        assertEquals(listOf(festival, parade), state(event).sortedTrips)
        // An explicit NAME sort replaces the date order, but fair is still left out by the date
        // filter.
        assertEquals(listOf(parade, festival), state(event, TripSort.NAME).sortedTrips)
        // A plain label applies no date filter and keeps the NAME default.
        assertEquals(listOf(parade, festival, fair), state(plain).sortedTrips)
    }

    @Test
    fun dateIsOfferedOnlyForEventLabelsAndLocationSortsAskForPermission() {
        // DATE is offered only for a label with the events flag; 60 shows that a plain label and
        // no label at all both lack it.
        assertEquals(true, TripSort.DATE in TripSortState().updateSortValues(event).sortValues)
        assertEquals(listOf(false, false), listOf(plain, null).map { TripSort.DATE in TripSortState().updateSortValues(it).sortValues })

        // LiveData delivers only to owners that are at least STARTED, so the registry is moved
        // straight to RESUMED before observing.
        val owner = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        }
        val viewModel = TripSortViewModel()
        val commands = mutableListOf<Command>()
        viewModel.commandPipeline.observe(owner) { commands += it }
        // CLOSEST asks for the location permission instead of selecting the sort. NAME is selected
        // at once with false. A confirmed permission for FURTHEST selects it with true.
        viewModel.eventProcessor.process(SortingTripUI.Event.ItemTapped(TripSort.CLOSEST))
        viewModel.eventProcessor.process(SortingTripUI.Event.ItemTapped(TripSort.NAME))
        viewModel.eventProcessor.process(TripSortFragment.Event.SortLocationPermissionConfirmed(TripSort.FURTHEST))
        // Runs the tasks queued on Robolectric's main looper, so commands that were posted rather
        // than set directly are collected before the assertion.
        ShadowLooper.idleMainLooper()
        assertEquals(
            listOf(Command.CheckLocationPermission(TripSort.CLOSEST), Command.OnSortSelected(TripSort.NAME, false), Command.OnSortSelected(TripSort.FURTHEST, true)),
            commands
        )
    }
}
