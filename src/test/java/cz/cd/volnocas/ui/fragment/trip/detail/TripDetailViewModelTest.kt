/*
 * Exercises TripDetailPagerViewModel and TripDetailItemViewModel with real repositories: a
 * Retrofit client against the local backend, an in-memory Room database and the app's prefs. The
 * two trip templates are fetched once per test instance and then saved, altered or passed to init
 * events. Commands from every observed view model go into one shared list, so commands.last() is
 * the most recent command from any of them. The send helper processes events one at a time and
 * drains main-thread work after each. signIn obtains a real session through the backend's
 * authorize flow, and locate feeds GPS fixes through Robolectric's location manager shadow.
 */
package cz.cd.volnocas.ui.fragment.trip.detail

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.MutableLiveData
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import cz.cd.volnocas.arch.LazyLiveData
import cz.cd.volnocas.arch.ReactiveViewModel
import cz.cd.volnocas.domain.di.NetworkModule
import cz.cd.volnocas.domain.extension.network.entity.toDbModel
import cz.cd.volnocas.domain.idle
import cz.cd.volnocas.domain.manager.AnalyticsTracker
import cz.cd.volnocas.domain.manager.AssetManager
import cz.cd.volnocas.domain.manager.CredentialManager
import cz.cd.volnocas.domain.manager.LocalBroadcastLiveData
import cz.cd.volnocas.domain.manager.LocationLiveData
import cz.cd.volnocas.domain.manager.NavigationLogger
import cz.cd.volnocas.domain.manager.NetworkAuthorizationProvider
import cz.cd.volnocas.domain.manager.PermissionManager
import cz.cd.volnocas.domain.storage.local.prefs.model.AppUser
import cz.cd.volnocas.domain.network.entity.ApiFullTemplate
import cz.cd.volnocas.domain.network.interceptor.AuthorizationInterceptor
import cz.cd.volnocas.domain.network.service.GenericRestService
import cz.cd.volnocas.domain.onMain
import cz.cd.volnocas.domain.repository.local.LocalTripRepository
import cz.cd.volnocas.domain.repository.remote.RemoteTripRepository
import cz.cd.volnocas.domain.storage.local.db.TripDatabase
import cz.cd.volnocas.domain.storage.local.db.model.DbJourneyData
import cz.cd.volnocas.domain.storage.local.prefs.AppDataPrefsManager
import cz.cd.volnocas.domain.storage.local.prefs.UserPrefsManager
import cz.cd.volnocas.domain.storage.local.prefs.provider.AppDataPrefsProvider
import cz.cd.volnocas.domain.storage.local.prefs.provider.CredentialPrefsProvider
import cz.cd.volnocas.domain.storage.local.prefs.provider.UserPrefsProvider
import cz.cd.volnocas.start.Backend
import cz.cd.volnocas.ui.fragment.trip.detail.item.TripDetailItemFragment.Event as ItemEvent
import cz.cd.volnocas.ui.fragment.trip.detail.item.TripDetailItemState
import cz.cd.volnocas.ui.fragment.trip.detail.item.TripDetailItemUI
import cz.cd.volnocas.ui.fragment.trip.detail.item.TripDetailItemViewModel
import cz.cd.volnocas.ui.fragment.trip.detail.pager.TripDetailPagerFragment
import cz.cd.volnocas.ui.fragment.trip.detail.pager.TripDetailPagerUI
import cz.cd.volnocas.ui.fragment.trip.detail.pager.TripDetailPagerViewModel
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit

/**
 * The detail pager and page view models over an in-memory database, prefs and the backend stand-in
 * (Backend.ensureRunning): trip 1 is interactive (version 3), trip 2 a simple trip.
 */
@RunWith(RobolectricTestRunner::class)
class TripDetailViewModelTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Property initializers and init blocks run in declaration order, so this runs before
     * karlstejn and mikulov call the backend during construction.
     */
    init { Backend.ensureRunning() }
    private val credentials = CredentialManager(CredentialPrefsProvider(app))
    /**
     * The interceptor is built over the same credentials object that signIn later updates.
     */
    private val remote = RemoteTripRepository(
        Retrofit.Builder().baseUrl("${Backend.URL_BASE}api/")
            .client(OkHttpClient.Builder().addInterceptor(AuthorizationInterceptor(NetworkAuthorizationProvider(credentials), credentials)).build())
            .addConverterFactory(NetworkModule.provideMoshiConverterFactory(NetworkModule.provideMoshi()))
            .build().create(GenericRestService::class.java)
    )
    private val database = Room.inMemoryDatabaseBuilder(app, TripDatabase::class.java).build()
    private val local = LocalTripRepository(database, AssetManager(app))
    private val userPrefs = UserPrefsManager(UserPrefsProvider(app))
    /**
     * runBlocking waits for each fetch, so building the test instance fails if the backend cannot
     * serve templates 1 and 2.
     */
    private val karlstejn = runBlocking { remote.getFullTemplate(1) }
    private val mikulov = runBlocking { remote.getFullTemplate(2) }
    /**
     * Holds the commands of every view model this instance observes, in arrival order.
     */
    private val commands = mutableListOf<Any>()
    private val owner = object : LifecycleOwner {
        override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
    }

    @After
    fun tearDown() {
        database.close()
    }

    /** Observes the commands, and the state as the screen's UI does (state sources such as the location run only then). */
    private fun <VM : ReactiveViewModel<*, *>> VM.observed() = apply { commandPipeline.observe(owner) { commands += it!! }; state.liveData.observe(owner) {} }

    /**
     * Each event is processed and the main thread idled before the next, so a command caused by
     * one event is in the list before the next event is seen.
     */
    private fun ReactiveViewModel<*, *>.send(vararg events: Any) = events.forEach { eventProcessor.process(it); idle() }

    private fun itemViewModel(): TripDetailItemViewModel {
        // The same ActiveHolder goes to both the location factory and the view model, so the two
        // share one holder.
        val activeHolder = LocationLiveData.ActiveHolder()
        return TripDetailItemViewModel(
            MutableLiveData(), LazyLiveData { emptyList() }, LocationLiveData.Factory(app, PermissionManager(app), activeHolder), activeHolder,
            remote, local, NavigationLogger(app, AppDataPrefsManager(AppDataPrefsProvider(app))), LocalBroadcastLiveData.Factory(app),
            credentials, userPrefs, MutableLiveData(emptyList()), AnalyticsTracker(app, credentials)
        ).observed()
    }

    /**
     * Converts each template to its database model and saves it inside onMain, so the trip counts
     * as downloaded.
     */
    private fun download(vararg templates: ApiFullTemplate) = onMain { templates.forEach { local.saveTrip(it.toDbModel(app)) } }

    /** Signs in as marie.cerna (whose favourites no other test touches) through the stand-in's sign-in page, as the login screen does. */
    private fun signIn() {
        // Redirects are turned off so the Location header carrying the authorization code can be
        // read, and nothing has to listen at the loopback redirect address. If that header is
        // absent, getHeaderField returns null and the next line throws.
        val redirect = (URL("${Backend.URL_BASE}oauth/authorize?client_id=volnocas-android&response_type=code&redirect_uri=http://127.0.0.1/r&decision=allow&user=marie.cerna")
            .openConnection() as HttpURLConnection).apply { instanceFollowRedirects = false }.getHeaderField("Location")
        // Exchanges the text after code= for a user at the backend, and then stores that user's
        // session id in credentials.
        val user = runBlocking { remote.login(redirect.substringAfter("code="), "") }
        credentials.onLoggedIn(user.loginSessionId, AppUser(user.userId, user.userName, "Jan", "Novák", "jan@example.com", 0, -1, null))
    }

    /** A GPS fix `metres` north of [point] through the location stand-in. */
    private fun locate(point: ApiFullTemplate, metres: Double) {
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            // Only latitude changes, so the fix lies due north of the first point, at a distance
            // set by metres alone.
            latitude = point.points[0].latLng.latitude + metres / 111_195.0
            longitude = point.points[0].latLng.longitude
            // Both timestamps are set to the current moment, so the fix is recent.
            time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        idle()
    }

    @Test
    fun favouriteNeedsSignInThenPostsOrRemoves_deletingADownloadAsksFirst() {
        download(karlstejn)
        val pager = TripDetailPagerViewModel(local, remote, credentials, AnalyticsTracker(app, credentials)).observed()
        // Sets up a one-page pager on trip 1, loads its child trip, and asks to favourite it
        // before anyone is signed in.
        pager.send(TripDetailPagerFragment.Event.Data(listOf(1), 1, null), TripDetailPagerUI.Event.OnPageChanged(0, 1),
            TripDetailPagerFragment.Event.OnChildTripLoaded(1, karlstejn), TripDetailPagerUI.Event.OnFavorite(true))
        assertEquals(TripDetailPagerViewModel.Command.FavoriteNotLoggedIn, commands.last())

        signIn()
        // After signIn the same request succeeds. The server's favourites list is read back to
        // confirm first the add and then the removal.
        pager.send(TripDetailPagerUI.Event.OnFavorite(true))
        assertEquals(true, pager.state.value.currentTrip?.isFavorite)
        assertEquals(listOf(1), runBlocking { remote.getFavoriteTripList() }.map { it.id })
        pager.send(TripDetailPagerUI.Event.OnFavorite(false))
        assertEquals(false, pager.state.value.currentTrip?.isFavorite)
        assertEquals(emptyList<Int>(), runBlocking { remote.getFavoriteTripList() }.map { it.id })

        assertEquals(true, pager.state.value.selectedItemDownloaded)
        // Delete only asks for confirmation; the downloaded trip stays until DeleteConfirmed
        // arrives.
        pager.send(TripDetailPagerUI.Event.Delete)
        assertEquals(TripDetailPagerViewModel.Command.ShowDeleteConfirmationDialog, commands.last())
        assertTrue(onMain { local.hasTrip(1) })
        pager.send(TripDetailPagerFragment.Event.DeleteConfirmed)
        assertFalse(onMain { local.hasTrip(1) })
        assertEquals(false, pager.state.value.selectedItemDownloaded)
    }

    @Test
    fun aFailedFavouriteRequestEndsTheUpdating() {
        signIn()
        // This repository points at port 1 on loopback, where the favourite call is expected to
        // fail to connect.
        val offline = RemoteTripRepository(Retrofit.Builder().baseUrl("http://127.0.0.1:1/api/")
            .addConverterFactory(NetworkModule.provideMoshiConverterFactory(NetworkModule.provideMoshi())).build().create(GenericRestService::class.java))
        val pager = TripDetailPagerViewModel(local, offline, credentials, AnalyticsTracker(app, credentials)).observed()
        pager.send(TripDetailPagerFragment.Event.Data(listOf(1), 1, null), TripDetailPagerUI.Event.OnPageChanged(0, 1),
            TripDetailPagerFragment.Event.OnChildTripLoaded(1, karlstejn), TripDetailPagerUI.Event.OnFavorite(true))
        // The failed request must produce LoadNetworkError and reset favoriteUpdating to false.
        assertTrue(commands.last() is TripDetailPagerViewModel.Command.LoadNetworkError)
        assertFalse(pager.state.value.favoriteUpdating)
    }

    @Test
    fun checkInOnlyWithinTheFirstStopsRadiusAndOncePerTrip() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val page = itemViewModel()
        // The click only emits CheckPermission.LocationForCheckIn; the radius check runs on the
        // PermissionGranted events that follow.
        page.send(ItemEvent.Init.LoadFromTemplate(mikulov), TripDetailItemUI.Event.CheckInClicked)
        assertEquals(TripDetailItemViewModel.Command.CheckPermission.LocationForCheckIn, commands.last())

        // With the first point's tolerance r, the first fix lies r + 30 m north and must be
        // rejected; the second lies r − 30 m north and must be accepted.
        locate(mikulov, mikulov.points[0].tolerance + 30.0)
        page.send(ItemEvent.PermissionGranted.LocationForCheckIn)
        assertEquals(TripDetailItemViewModel.Command.SimpleTripUserNotInRadius, commands.last())

        locate(mikulov, mikulov.points[0].tolerance - 30.0)
        page.send(ItemEvent.PermissionGranted.LocationForCheckIn)
        assertEquals(TripDetailItemViewModel.Command.Navigation.SimpleTripCheckIn(mikulov), commands.last())

        // Marking the trip as checked in through prefs makes the same in-range fix yield
        // SimpleTripMultipleCheckIn.
        userPrefs.setSimpleTripCheckedIn(mikulov.id)
        page.send(ItemEvent.PermissionGranted.LocationForCheckIn)
        assertEquals(TripDetailItemViewModel.Command.SimpleTripMultipleCheckIn, commands.last())
    }

    @Test
    fun startingResolvesAPausedJourneyThenStartsANewOne() {
        download(karlstejn, mikulov)
        // Starts a journey on trip 1 and saves it paused, which is the state both halves of the
        // test begin from.
        val paused = onMain { DbJourneyData.startJourney(1).also { local.saveJourney(it) { journey -> journey.paused() } } }

        // paused on this trip: offered to continue; starting anew cancels it
        val karlstejnPage = itemViewModel()
        // NoPointsWarningContinue carries the start forward. With a paused journey on this same
        // trip, the page offers ContinueCurrent.
        karlstejnPage.send(ItemEvent.Init.LoadFromTemplate(karlstejn), ItemEvent.NoPointsWarningContinue)
        assertTrue(commands.last() is TripDetailItemViewModel.Command.Resolve.ContinueCurrent)
        // Continue(false) declines continuing: the paused journey is canceled, and a new
        // in-progress journey with a different id becomes current.
        karlstejnPage.send(ItemEvent.Resolution.Continue(false))
        assertEquals(TripDetailItemViewModel.Command.Navigation.Journey, commands.last())
        assertTrue(onMain { local.loadJourney(paused.journey.journeyId) }!!.journey.isCanceled)
        val started = onMain { local.getCurrentJourney() }!!
        assertNotEquals(paused.journey.journeyId, started.journey.journeyId)
        assertTrue(started.journey.isInProgress)

        // paused on another trip: offered to end it by that trip's name; refusing keeps it
        onMain { local.saveJourney(started) { it.paused() } }
        val page = itemViewModel()
        page.send(ItemEvent.Init.LoadFromTemplate(mikulov), ItemEvent.NoPointsWarningContinue)
        // The offer names the trip of the paused journey, here karlstejn.
        assertEquals(TripDetailItemViewModel.Command.Resolve.CancelOther(karlstejn.name), commands.last())
        // Refusing keeps the paused journey. Accepting afterwards starts trip 2 and sends
        // Navigation.Journey.
        page.send(ItemEvent.Resolution.CancelOther(false))
        assertEquals(started.journey.journeyId, onMain { local.getPausedJourney() }?.journey?.journeyId)
        page.send(ItemEvent.Resolution.CancelOther(true))
        assertEquals(TripDetailItemViewModel.Command.Navigation.Journey, commands.last())
        assertEquals(2, onMain { local.getCurrentJourney() }!!.journey.tripId)
    }

    @Test
    fun anOlderDownloadSuggestsTheUpdateBeforeStarting() {
        val downloaded = karlstejn.toDbModel(app)
        // A database copy made from the same template counts as up to date. With no database copy
        // the value is null, not false.
        assertEquals(true, TripDetailItemState(apiTripData = karlstejn, dbTripData = downloaded).isDownloadedTripUpToDate)
        assertEquals(null, TripDetailItemState(apiTripData = karlstejn).isDownloadedTripUpToDate)

        // Saving a copy one version older makes the downloaded trip out of date for this page.
        download(karlstejn.copy(version = karlstejn.version - 1))
        val page = itemViewModel()
        // The interactive-start permission event first brings up UpdateSuggestionDialog. Choosing
        // Continue then starts the journey without updating.
        page.send(ItemEvent.Init.LoadFromTemplate(karlstejn), ItemEvent.PermissionGranted.LocationForInteractive)
        assertEquals(false, page.state.value.isDownloadedTripUpToDate)
        assertEquals(TripDetailItemViewModel.Command.UpdateSuggestionDialog, commands.last())
        page.send(ItemEvent.UpdateSuggestionResolution.Continue)
        assertEquals(TripDetailItemViewModel.Command.Navigation.Journey, commands.last())
    }
}
