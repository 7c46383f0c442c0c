/*
 * Checks that unselecting a parent label also removes its child labels, both in
 * TripFilterViewModel and in TripFilterPageViewModel. Both view models read one fixed label tree:
 * roots 3, 5 and 6, with 51 and 52 under 5 and 61 under 6. Every event is followed by idling the
 * main looper, so the state reflects it before the next event.
 */
package cz.cd.volnocas.ui.fragment.trip.filter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.MutableLiveData
import cz.cd.volnocas.domain.model.TripLabel
import cz.cd.volnocas.ui.fragment.trip.filter.page.TripFilterPageFragment
import cz.cd.volnocas.ui.fragment.trip.filter.page.TripFilterPageViewModel
import cz.cd.volnocas.ui.viewholder.trip.filter.TripFilterGroupUI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** Unselecting a filter label drops its children too, on the filter screen and on its pages. */
@RunWith(RobolectricTestRunner::class)
class TripFilterTest {

    private val owner = object : LifecycleOwner {
        override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
    }
    /**
     * Only the id and the parent vary; every other argument is fixed.
     */
    private fun label(id: Long, parent: Long?) = TripLabel(id, parent, "l$id", "l$id", id.toInt(), null, null, null, false, false)
    private val labels = MutableLiveData(listOf(label(3, null), label(5, null), label(51, 5), label(52, 5), label(6, null), label(61, 6)))
    /**
     * Looks labels up by id, so the events pass the same label objects the view models hold.
     */
    private val byId = labels.value!!.associateBy { it.id }

    @Test
    fun unselectingALabelOnTheFilterScreenDropsItsChildrenFromTheSavedFilters() {
        val selected = MutableLiveData<List<Long>>()
        val viewModel = TripFilterViewModel(selected, labels)
        viewModel.state.liveData.observe(owner) {}
        viewModel.eventProcessor.process(TripFilterFragment.Event.Init(listOf(61), listOf(5, 51)))
        ShadowLooper.idleMainLooper()
        // Adds 52 and 61 to the selection before label 5 is removed.
        listOf(52L, 61L).forEach { viewModel.eventProcessor.process(TripFilterFragment.Event.OnSelectedTripLabel(byId.getValue(it))) }
        ShadowLooper.idleMainLooper()
        // Removing 5 must also drop its children 51 and 52, leaving 61 as the only selected label.
        viewModel.eventProcessor.process(TripFilterFragment.Event.OnUnselectedTripLabel(byId.getValue(5)))
        ShadowLooper.idleMainLooper()
        viewModel.eventProcessor.process(TripFilterUI.Event.UpdateFilters)

        // The page list holds only the root labels, in their listed order.
        assertEquals(listOf(3L, 5L, 6L), viewModel.state.value.pageTripLabels?.map { it.id })
        assertEquals(listOf(61L), viewModel.state.value.disabledFilterIds)
        // UpdateFilters writes the remaining selection into the LiveData passed in at
        // construction.
        assertEquals(listOf(61L), selected.value)
    }

    @Test
    fun unselectingALabelOnAPageDropsItsChildrenAndItsGroup() {
        val viewModel = TripFilterPageViewModel(labels)
        val commands = mutableListOf<TripFilterPageViewModel.Command>()
        viewModel.state.liveData.observe(owner) {}
        viewModel.commandPipeline.observe(owner) { commands += it }
        // Opens the page for group 5, with 5 and 51 among the initial selections.
        viewModel.eventProcessor.process(TripFilterPageFragment.Event.Init(5, emptyList(), listOf(5, 51)))
        ShadowLooper.idleMainLooper()
        viewModel.eventProcessor.process(TripFilterGroupUI.Event.FilterSelected(byId.getValue(52)))
        ShadowLooper.idleMainLooper()
        // Selecting 52 appends it after the existing 5 and 51.
        assertEquals(listOf(5L, 51L, 52L), viewModel.state.value.selectedTripLabels)

        viewModel.eventProcessor.process(TripFilterGroupUI.Event.FilterUnselected(byId.getValue(5)))
        ShadowLooper.idleMainLooper()
        // Unselecting 5 empties the selection, removes the group items under 5, and sends
        // OnFilterUnselected for label 5.
        assertEquals(emptyList<Long>(), viewModel.state.value.selectedTripLabels)
        assertFalse(viewModel.state.value.tripFilterGroupItems!!.any { it.parentTripLabel?.id == 5L })
        assertEquals(TripFilterPageViewModel.Command.OnFilterUnselected(byId.getValue(5)), commands.last())
    }
}
