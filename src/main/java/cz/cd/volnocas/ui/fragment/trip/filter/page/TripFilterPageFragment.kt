/*
 * Shows one page of the trip filter. newInstance packs the parent label id and the disabled and
 * preselected label ids into the arguments bundle; the page reads them lazily and sends them as an
 * Init event to its own view model through the binder. The same Init is sent again whenever an
 * Observable it is registered with calls update. Selection commands from the page view model are
 * forwarded as events to the TripFilterViewModel it shares with the parent fragment.
 */
package cz.cd.volnocas.ui.fragment.trip.filter.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import cz.cd.volnocas.common.extension.view.bind
import cz.cd.volnocas.ui.fragment.trip.filter.TripFilterFragment
import cz.cd.volnocas.ui.fragment.trip.filter.TripFilterViewModel
import cz.cd.volnocas.ui.fragment.trip.filter.page.TripFilterPageViewModel.Command
import cz.ixrelia.common.model.ScreenName

import org.jetbrains.anko.support.v4.withArguments

import java.util.Observable
import java.util.Observer

@ScreenName(name = "Trip Filter Item")
class TripFilterPageFragment : Fragment(), Observer {
    /**
     * Connects TripFilterPageViewModel, the TripFilterPageUI built from its live data and event
     * processor, and onCommand, which receives the view model's commands.
     */
    private val binder = bind(
        TripFilterPageViewModel::class,
        { liveData, eventProcessor -> TripFilterPageUI(liveData, eventProcessor) },
        ::onCommand
    )

    /**
     * Scoped to the parent fragment, so this page and the parent share one instance;
     * requireParentFragment throws if this fragment is not nested.
     */
    private val tripFilterViewModel: TripFilterViewModel by viewModels({ requireParentFragment() })
    private val parentId: Long by lazy {
        arguments?.getLong(keyParentId) ?: throw IllegalArgumentException("Argument '$keyParentId' is required.")
    }
    private val disabledLabelIds: LongArray by lazy {
        arguments?.getLongArray(keyDisabledLabelIds) ?: throw IllegalArgumentException("Argument '$keyDisabledLabelIds' is required.")
    }
    private val preselectedLabelIds: LongArray by lazy {
        // Optional: a missing key yields an empty array, unlike the disabled ids, which are
        // required.
        arguments?.getLongArray(keyPreselectedLabelIds) ?: longArrayOf()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binder.createView()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sent in onCreate rather than onCreateView, so the view model is initialised once per
        // fragment instance, not again on each view recreation.
        binder.sendEvent(Event.Init(parentId, disabledLabelIds.toList(), preselectedLabelIds.toList()))
    }


    private fun onCommand(command: Command) = when (command) {
        is Command.OnFilterSelected -> tripFilterViewModel.eventProcessor.process(TripFilterFragment.Event.OnSelectedTripLabel(command.tripLabel))
        is Command.OnFilterUnselected -> tripFilterViewModel.eventProcessor.process(TripFilterFragment.Event.OnUnselectedTripLabel(command.tripLabel))
    }


    /**
     * Re-sends the same Init built from the arguments; observable and arg are ignored.
     */
    override fun update(observable: Observable?, arg: Any?) {
        binder.sendEvent(Event.Init(parentId, disabledLabelIds.toList(), preselectedLabelIds.toList()))
    }

    companion object {
        private const val keyParentId = "keyParentId"
        private const val keyDisabledLabelIds = "keyDisabledLabelIds"
        private const val keyPreselectedLabelIds = "keyPreselectedLabelIds"

        fun newInstance(parentId: Long, disabledLabelIds: LongArray, preselectedLabelIds: LongArray): TripFilterPageFragment {
            return TripFilterPageFragment().withArguments(
                keyParentId to parentId,
                keyDisabledLabelIds to disabledLabelIds,
                keyPreselectedLabelIds to preselectedLabelIds
            )
        }
    }

    sealed class Event {
        data class Init(val parentId: Long, val disabledLabelIds: List<Long>, val preselectedLabelIds: List<Long>) : Event()
        object ClearFilters : Event()
    }
}
