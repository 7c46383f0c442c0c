/*
 * Runs the notification landing screen by putting trip labels into state, loading or accepting
 * notification items, and turning a redirected or tapped notification into a navigation command.
 * Events from the fragment, its UI and the list adapter all come in through onEvent, which routes
 * them to loading, state updates or navigation. Navigation reads the labels held in state to widen
 * filter ids, and it writes the widened filters to the shared selected_filters LiveData before it
 * sends a command.
 */
package cz.cd.volnocas.ui.fragment.user.notification

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cz.cd.volnocas.arch.ReactiveViewModel
import cz.cd.volnocas.domain.adapter.ApiNotificationsAdapter
import cz.cd.volnocas.domain.extension.model.getParentLabelIds
import cz.cd.volnocas.domain.manager.NotificationDataManager
import cz.cd.volnocas.domain.model.TripLabel
import cz.cd.volnocas.domain.network.entity.ApiNotificationItem
import cz.cd.volnocas.domain.repository.remote.RemoteTripRepository
import java.io.IOException
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.launch
import timber.log.Timber

class LandingPageViewModel @Inject constructor(
    private val remoteTripRepository: RemoteTripRepository,
    @Named("trip_labels")
        val tripLabelsResource: LiveData<List<TripLabel>>,
    @Named("selected_filters")
        val selectedFilters: MutableLiveData<List<Long>>,
    private val notificationDataManager: NotificationDataManager
) : ReactiveViewModel<LandingPageState, LandingPageViewModel.Command>(LandingPageState()) {

    init {
        viewModelScope.launch {
            // Each label list from the resource is copied into labelContainer, which
            // proceedNavigation later reads to find parent labels.
            addStateSourceCo(tripLabelsResource) { state, labels -> state.copy(labelContainer = labels) }
        }
    }

    override fun onEvent(event: Any) {
        when(event) {
            is LandingPageFragment.Event -> onFragmentEvent(event)
            is LandingPageUI.Event.Close -> sendCommand(Command.Navigation.Close)
            is LandingPageUI.Event.Refresh -> loadNotifications()
            is ApiNotificationsAdapter.Event.OnItemClicked -> proceedNavigation(event.item)
            else -> super.onEvent(event)
        }
    }

    private fun onFragmentEvent(event: LandingPageFragment.Event) {
        // The when is tested top-down, so an event matching Redirect or Items is handled there and
        // never reaches the plain Init branch that loads from the network.
        when(event) {
            is LandingPageFragment.Event.Init.Redirect -> proceedNavigation(event.item, true)
            is LandingPageFragment.Event.Init.Items -> updateNotifications(event.items)
            is LandingPageFragment.Event.Init -> loadNotifications()
        }
    }

    private fun loadNotifications() {
        viewModelScope.launch {
            try {
                // The loading state is set before the request, and only an IOException from it is
                // turned into an error state through loadError.
                state.updateCo { onLoadStart() }
                updateNotifications(remoteTripRepository.getNotificationList())
            } catch (ex: IOException) { state.updateCo { loadError(ex) } }
        }
    }

    private fun updateNotifications(items: List<ApiNotificationItem>) {
        // Both a network load and items passed in with Init.Items arrive here.
        viewModelScope.launch { state.updateCo { dataLoaded(items) } }
    }

    private fun proceedNavigation(item: ApiNotificationItem, shouldPop: Boolean = false) {
        viewModelScope.launch {
            val data = item.data
            when {
                data.containsKey("tripId") -> {
                    // The tripId value is parsed to an Int, and if the key is present with a null
                    // value, only an error is logged.
                    data["tripId"]?.let { sendCommand(Command.Navigation.ToTrip(it.toInt(), shouldPop)) }
                        ?: Timber.e("No notification data provided.")
                }
                data.containsKey("labels") -> data["labels"]?.let { labels ->
                    val (labelIds, filterIds) = notificationDataManager.parseLabelAndFilterIds(labels)
                    // Filters become a set so duplicates collapse, for example filter 5 with
                    // parents 2 and 1 gives {5, 2, 1}, and if labelContainer is null, no parents
                    // are added.
                    val mutableFilterIds = filterIds.toMutableSet()
                    // Filters also select all their parent labels
                    filterIds.map { filterId -> state.value.labelContainer?.getParentLabelIds(filterId) }
                        .forEach { ids -> ids?.let { mutableFilterIds.addAll(ids) } }
                    selectedFilters.value = mutableFilterIds.toList()
                    // With no label ids, the dashboard opens with the notification's title and
                    // message, and otherwise the trip list opens for those labels.
                    if (labelIds.isEmpty()) sendCommand(Command.Navigation.Dashboard(shouldPop, item.title, item.message))
                    else sendCommand(Command.Navigation.ToTripList(labelIds, shouldPop))
                } ?: Timber.e("Notification data object cannot be null!")
                else -> Timber.e("Unknown key in " + data.keys)
            }
        }
    }

    /**
     * shouldPop is true only for navigation that starts from an Init.Redirect event.
     */
    sealed class Command {
        sealed class Navigation: Command() {
            object Close : Navigation()
            class ToTripList(val labelIds: List<Long>, val shouldPop: Boolean = false) : Navigation()
            class ToTrip(val tripId: Int, val shouldPop: Boolean = false) : Navigation()
            class Dashboard(val shouldPop: Boolean, val title: String?, val message: String?) : Navigation()
        }
    }
}
