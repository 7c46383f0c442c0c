/*
 * Shows the trip list screen and acts as the bridge between the TripListViewModel and Android
 * navigation and dialogs. The binder is built from the view model class, a factory for the
 * TripListUI view and onCommand as the command handler. The fragment sends events to it and gets
 * back the view from createView. Commands from the view model are routed through onCommand to
 * navigation, error reporting, the sort dialog, the filter screen or the date picker. Results from
 * the sort dialog and the date picker are fed back in as events.
 */
package cz.cd.volnocas.ui.fragment.trip.list

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import androidx.transition.TransitionInflater
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.common.extension.anko.findViewWithTransitionName
import cz.cd.volnocas.common.extension.unit
import cz.cd.volnocas.common.extension.view.bind
import cz.cd.volnocas.domain.extension.reportNetworkError
import cz.cd.volnocas.domain.model.TripSort
import cz.cd.volnocas.ui.dialog.trip.sort.TripSortFragment
import cz.cd.volnocas.ui.fragment.trip.list.TripListViewModel.Command
import cz.ixrelia.common.delegate.LazyArgsDelegate
import cz.ixrelia.common.model.ScreenName
import java.util.Calendar
import java.util.Date

@ScreenName(name = "Trip List")
class TripListFragment : Fragment() {

    private val binder = bind(
            TripListViewModel::class,
            { liveData: LiveData<TripListState>, eventProcessor: EventProcessor -> TripListUI(liveData, eventProcessor) },
            ::onCommand
    )

    private val args: TripListFragmentArgs by LazyArgsDelegate(TripListFragmentArgs::class, null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Sent from onCreate, before any view exists, so the view model has the labels, filters
        // and preselected date before the UI is created; the nav argument arrays are turned into
        // lists to match the Event types.
        binder.sendEvent(Event.Init(
                labelIds = args.labelIds.toList(),
                filterIds = args.filterIds?.toList(),
                preselectedDate = args.preselectedDate
        ))

        // The move transition animates the shared elements passed to the filter screen in the
        // ShowFilterPicker branch when navigating back here.
        sharedElementReturnTransition = TransitionInflater.from(requireActivity()).inflateTransition(android.R.transition.move)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binder.createView()
    }

    sealed class Event {
        data class Init(val labelIds: List<Long>, val filterIds: List<Long>?, val preselectedDate: String?) : Event()
        data class OnSortingRequested(val sort: TripSort, val withNewPermission: Boolean) : Event()
        data class OnDateSet(val date: Date) : Event()
    }

    /**
     * The when is used as an expression, so every Command subtype must have a branch here or the
     * code stops compiling.
     */
    private fun onCommand(command: TripListViewModel.Command): Unit = when (command) {
        is Command.Navigation -> onNavigationCommand(command)
        is Command.NetworkError -> reportNetworkError(command.error)
        is Command.Sort -> {
            // A new dialog instance is created for each Sort command, and its callback sends the
            // chosen sort and permission flag back to the binder as an OnSortingRequested event.
            TripSortFragment().apply {
                tripLabel = command.label
                resultCallback = { sort, withNewPermission -> binder.sendEvent(Event.OnSortingRequested(sort, withNewPermission)) }
            }.show(childFragmentManager, TripSortFragment::class.simpleName)
        }
        is Command.ShowFilterPicker -> {
            // The view must exist and contain views with the transition names chipButton,
            // customPanel and layoutFrame; if any is missing, the !! throws a NullPointerException
            // instead of navigating.
            findNavController().navigate(
                    TripListFragmentDirections.toFilter(
                            labelIds = command.currentLabelIds.toLongArray(),
                            preselectedFilterIds = command.preselectedLabelIds?.toLongArray()
                    ),
                    FragmentNavigatorExtras(
                            view!!.findViewWithTransitionName("chipButton")!! to "chipButton",
                            view!!.findViewWithTransitionName("customPanel")!! to "customPanel",
                            view!!.findViewWithTransitionName("layoutFrame")!! to "layoutFrame"
                    )
            )
        }
        is Command.ShowDatePicker -> {
            // Calendar.MONTH is zero-based, and DatePickerDialog also expects a zero-based month,
            // so a March date passes 2 straight through unchanged.
            val cal = Calendar.getInstance().apply { time = command.date }
            DatePickerDialog(
                    requireContext(),
                    DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth -> onDateSelected(year, month, dayOfMonth) },
                    cal.get(Calendar.YEAR),
                    cal.get(Calendar.MONTH),
                    cal.get(Calendar.DAY_OF_MONTH)
            ).show().unit()
        }
    }

    /**
     * Navigation is split into its own when so that each destination's arguments are converted
     * here; lists become primitive arrays as the Directions functions require.
     */
    private fun onNavigationCommand(command: Command.Navigation) = when (command) {
        is Command.Navigation.Detail -> {
            findNavController().navigate(TripListFragmentDirections.toDetailPager(
                    command.templates.map { it.id }.toIntArray(),
                    command.tripId
            ))
        }

        Command.Navigation.PageToto -> {
            findNavController().navigate(TripListFragmentDirections.toPageToto())
        }

        Command.Navigation.Profile -> {
            findNavController().navigate(TripListFragmentDirections.toProfile())
        }

        is Command.Navigation.Map -> {
            findNavController().navigate(TripListFragmentDirections.toMap(
                    labelIds = command.labelIds.toLongArray(),
                    filterIds = command.filterIds?.toLongArray(),
                    preselectedDate = command.selectedDate
            ))
        }

        is Command.Navigation.Search -> {
            findNavController().navigate(TripListFragmentDirections.toSearch(
                    labelIds = command.labelIds.toLongArray(),
                    filterIds = command.filterIds?.toLongArray()
            ))
        }
    }

    /**
     * The month arrives zero-based from the date picker, as Calendar expects, so no adjustment is
     * made.
     */
    private fun onDateSelected(year: Int, month: Int, day: Int) {
        // getInstance starts from the current moment, so only year, month and day are replaced and
        // the current time of day stays in the resulting Date.
        val cal = Calendar.getInstance().apply {
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month)
            set(Calendar.DAY_OF_MONTH, day)
        }
        binder.sendEvent(Event.OnDateSet(cal.time))
    }
}
