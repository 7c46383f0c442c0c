/*
 * Runs CatalogRootViewModel over a fixed label tree and records the commands each batch of events
 * produces. The tree has root 1 with children -2, -1 (max distance 50), 11 and 12; label 12 has
 * child 121, and 6 is a second root. filters is a MutableLiveData that the view model both reads
 * and writes, so tests check it alongside the commands. The Room database lives in memory and is
 * closed after each test.
 */
package cz.cd.volnocas.ui.fragment.catalog.root

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.MutableLiveData
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import cz.cd.volnocas.domain.manager.AnalyticsTracker
import cz.cd.volnocas.domain.manager.AssetManager
import cz.cd.volnocas.domain.manager.CredentialManager
import cz.cd.volnocas.domain.manager.NotificationDataManager
import cz.cd.volnocas.domain.model.TripLabel
import cz.cd.volnocas.domain.network.service.GenericRestService
import cz.cd.volnocas.domain.repository.TripRepository
import cz.cd.volnocas.domain.repository.local.LocalTripRepository
import cz.cd.volnocas.domain.repository.remote.RemoteTripRepository
import cz.cd.volnocas.domain.storage.local.db.TripDatabase
import cz.cd.volnocas.domain.storage.local.prefs.provider.CredentialPrefsProvider
import cz.cd.volnocas.ui.fragment.catalog.root.CatalogRootUI.Event.ListLabels
import cz.cd.volnocas.ui.fragment.catalog.root.CatalogRootViewModel.Command
import cz.cd.volnocas.ui.fragment.catalog.root.CatalogRootViewModel.Command.Navigation
import cz.cd.volnocas.ui.fragment.label.list.LabelListUI
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import retrofit2.Retrofit

/** How the catalog routes a tapped label: home, near me, results, the label dialog and its stack, and filters from an action. */
@RunWith(RobolectricTestRunner::class)
class CatalogRoutingTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val database = Room.inMemoryDatabaseBuilder(context, TripDatabase::class.java).build()
    /**
     * Name and slug are both "l" followed by the id. Only the id, parent and maxDistance differ
     * between labels.
     */
    private fun label(id: Long, parent: Long?, maxDistance: Int? = null) =
        TripLabel(id, parent, "l$id", "l$id", 1, null, null, null, false, false, maxDistance)
    private val labels = listOf(label(1, null), label(-2, 1), label(-1, 1, 50), label(11, 1), label(12, 1), label(121, 12), label(6, null))
    private val filters = MutableLiveData<List<Long>>()
    private val commands = mutableListOf<Command>()
    private val credentials = CredentialManager(CredentialPrefsProvider(context))
    private val repository = TripRepository(
        context, RemoteTripRepository(Retrofit.Builder().baseUrl("http://127.0.0.1:9/").build().create(GenericRestService::class.java)),
        LocalTripRepository(database, AssetManager(context))
    )
    /**
     * The labels arrive as an already-set MutableLiveData, so they are available from construction
     * on.
     */
    private val viewModel = CatalogRootViewModel(
        MutableLiveData(labels), filters, AnalyticsTracker(context, credentials), credentials, NotificationDataManager(repository)
    ).apply {
        val owner = object : LifecycleOwner {
            override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        }
        // Observing state keeps its LiveData active. Observing commandPipeline appends every
        // emitted command to commands.
        state.liveData.observe(owner) {}
        commandPipeline.observe(owner) { commands += it }
    }

    /**
     * Clears earlier commands, processes the events in order, then drains the main looper once.
     * The result therefore holds only what this batch produced.
     */
    private fun send(vararg events: Any): List<Command> {
        commands.clear()
        events.forEach(viewModel.eventProcessor::process)
        ShadowLooper.idleMainLooper()
        return commands.toList()
    }

    @After
    fun tearDown() = database.close()

    @Test
    fun leafLabelsGoHomeNearMeOrToTheirListAndADistanceLabelAsksForLocationFirst() {
        // Leaf -2 leads Home. Label -1 has a max distance, so it first asks for the location
        // permission and leaves filters as they are. Once the check is reported, it opens the list
        // for -1 together with root 6 and clears filters. A plain leaf such as 11 goes straight to
        // its list.
        assertEquals(listOf(Navigation.Home), send(ListLabels(-2, true)))
        filters.value = listOf(99)
        assertEquals(listOf(Command.LocationPermissionCheck(labels[2])), send(ListLabels(-1, true)))
        assertEquals(listOf(99L), filters.value)
        assertEquals(listOf(Navigation.TripList(listOf(-1, 6))), send(CatalogRootFragment.Event.LocationPermissionChecked(labels[2])))
        assertEquals(null, filters.value)
        assertEquals(listOf(Navigation.TripList(listOf(11))), send(ListLabels(11, false)))
    }

    @Test
    fun parentLabelsOpenTheDialogWhichARepeatedRootTapClosesAndBackReturnsAlongTheStack() {
        // Tapping a parent opens its dialog, and tapping the same root again pops all dialogs
        // instead of stacking another. After OnBackStackPopped, opening 1 and then 12 pushes both
        // onto labelStack, and BackClicked drops 12 and shows 1 again. forceOpen opens the list
        // for 12 despite its child and empties the stack.
        assertEquals(listOf(Command.ShowLabelDialog(1)), send(ListLabels(1, true)))
        assertEquals(listOf(Command.PopEntireDialogBackStack), send(ListLabels(1, true)))
        // the fragment pops the dialogs and reports it
        assertEquals(emptyList<Command>(), send(CatalogRootFragment.Event.OnBackStackPopped))
        assertEquals(listOf(Command.ShowLabelDialog(1), Command.ShowLabelDialog(12)), send(ListLabels(1, true), ListLabels(12, false)))
        assertEquals(listOf(1L, 12L), viewModel.state.value.labelStack)
        assertEquals(listOf(Command.ShowLabelDialog(1)), send(LabelListUI.Event.BackClicked))
        assertEquals(listOf(Navigation.TripList(listOf(12))), send(ListLabels(12, false, forceOpen = true)))
        assertEquals(emptyList<Long>(), viewModel.state.value.labelStack)
    }

    @Test
    fun aTripListActionSelectsItsFiltersWithTheirParents() {
        // Ids in the action are separated by dashes. Label 11 is opened, and 121 becomes a filter
        // together with its parent 12. Init emits Normal before the list.
        assertEquals(listOf(Navigation.Normal, Navigation.TripList(listOf(11))), send(CatalogRootFragment.Event.Init("catalog;tripList=11-121")))
        assertEquals(setOf(121L, 12L), filters.value?.toSet())
    }
}
