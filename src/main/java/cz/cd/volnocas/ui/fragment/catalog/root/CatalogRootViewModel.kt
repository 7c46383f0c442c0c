/*
 * Turns fragment, UI and label-list events into state updates and one-off commands for browsing
 * the trip catalog. State is seeded from the injected trip-label LiveData, which supplies the
 * label list and the current root label. Tapping a label either opens a nested label dialog, whose
 * path is kept in a label stack, or ends browsing and opens results, going through a location
 * permission check first when the label has a positive maxDistance. Launch actions and new intents
 * are parsed into navigation commands, and filter ids are written to the shared selected-filters
 * LiveData.
 */
package cz.cd.volnocas.ui.fragment.catalog.root

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import cz.cd.volnocas.arch.ReactiveViewModel
import cz.cd.volnocas.common.extension.unit
import cz.cd.volnocas.domain.extension.model.findById
import cz.cd.volnocas.domain.extension.model.getParentLabelIds
import cz.cd.volnocas.domain.extension.model.getRootParentOf
import cz.cd.volnocas.domain.extension.model.getTripLabelsByParentId
import cz.cd.volnocas.domain.manager.AnalyticsTracker
import cz.cd.volnocas.domain.manager.CredentialManager
import cz.cd.volnocas.domain.manager.ImplicitActionManager
import cz.cd.volnocas.domain.manager.NotificationDataManager
import cz.cd.volnocas.domain.model.HallOfFameChange
import cz.cd.volnocas.domain.model.TripLabel
import cz.cd.volnocas.ui.fragment.catalog.root.CatalogRootViewModel.Command
import cz.cd.volnocas.ui.fragment.catalog.root.CatalogRootViewModel.Command.*
import cz.cd.volnocas.ui.fragment.label.list.LabelListUI
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.launch

class CatalogRootViewModel @Inject constructor(
    @Named("trip_labels") val tripLabelsResource: LiveData<List<TripLabel>>,
    @Named("selected_filters") val selectedFilters: MutableLiveData<List<Long>>,
    private val analyticsTracker: AnalyticsTracker,
    private val credentialManager: CredentialManager,
    private val notificationDataManager: NotificationDataManager
) : ReactiveViewModel<CatalogRootState, Command>(CatalogRootState()) {

    init {
        // Each emission of trip labels replaces the label list and recomputes rootLabelCurrent
        // from the root parent of id -2; a null emission clears both.
        addStateSource(tripLabelsResource) { state, resource ->
            state.copy(
                labelList = resource,
                rootLabelCurrent = resource?.getRootParentOf(-2L)
            )
        }
    }

    /**
     * Events that are none of these three kinds fall through to the base class handler.
     */
    override fun onEvent(event: Any) = when (event) {
        is CatalogRootFragment.Event -> onFragmentEvent(event)
        is CatalogRootUI.Event -> onUIEvent(event)
        is LabelListUI.Event.BackClicked -> onBackStackPopped()
        else -> super.onEvent(event)
    }

    private fun onFragmentEvent(event: CatalogRootFragment.Event) = when (event) {
        CatalogRootFragment.Event.OnBackStackPopped -> onBackStackPopped()
        is CatalogRootFragment.Event.Init -> onInit(
            event.implicitAction
        )
        is CatalogRootFragment.Event.Map -> sendCommand(Navigation.TripMap(listOf(event.labelId)))
        is CatalogRootFragment.Event.Search -> sendCommand(
            Navigation.TripSearch(listOf(event.labelId))
        )
        is CatalogRootFragment.Event.OnNewIntent -> onNewIntent(event.intent)
        is CatalogRootFragment.Event.LocationPermissionChecked -> {
            // This answers a LocationPermissionCheck command. Filters are cleared first so the
            // results open without an earlier filter selection.
            selectedFilters.value = null
            navigateToResults(event.label.id)
        }
    }

    private fun onUIEvent(event: CatalogRootUI.Event) = when (event) {
        is CatalogRootUI.Event.ListLabels -> onLabelListAction(event.parentId, event.fromRoot, event.forceOpen)
        CatalogRootUI.Event.CloseDialog -> {
            // Browsing is ended in state before every dialog is popped, so the state does not
            // still show an open label dialog.
            state.update { stopBrowsing() }
            sendCommand(PopEntireDialogBackStack)
        }
        is CatalogRootUI.Event.NavigationDestinationChanged -> state.update {
            changeNavDestination(navDestination = event.destination, args = event.args)
        }
        is CatalogRootUI.Event.KeyboardVisible -> state.update { copy(keyboardVisible = event.visible) }
    }

    /**
     * Removes the top of the label stack and, if entries remain, shows the dialog for the new top
     * again; popping [3, 8] reshows 3. Popping an empty stack leaves it empty and sends nothing.
     */
    private fun onBackStackPopped() {
        state.update {
            copy(labelStack = labelStack
                .toMutableList()
                .dropLast(1))
        }
        if (state.value.labelStack.isNotEmpty()) {
            sendCommand(ShowLabelDialog(state.value.labelStack.last()))
        }
    }

    private fun onInit(implicitAction: String?) {
        // Normal is always sent first, so any destination command derived from the implicit action
        // follows it.
        sendCommand(Navigation.Normal)

        ImplicitActionManager(implicitAction).apply {
            // Only the action segment at index 1 picks the destination. Each branch throws when
            // its required value is missing, and an unmatched destination sends nothing more.
            val destination = getActionAt(1)

            if (destination.isTrip) {
                sendCommand(Navigation.TripDetail(destination?.intValue() ?: error("tripId is required")))
            } else if (destination.isTripList) {
                proceedLabelIdsAction(destination?.value ?: error("label segments are required"))
            } else if (destination.isFeedbackPrompt) {
                sendCommand(Navigation.FeedbackPrompt(
                    destination?.intValue() ?: error("tripId is required")
                ))
            } else if (destination.isHallOfFame) {
                sendCommand(Navigation.HallOfFame(destination?.hallOfFameChange() ?: throw IllegalArgumentException("HallOfFameChange is required.")))
            }
        }
    }

    private fun onLabelListAction(parentId: Long, fromRoot: Boolean, forceOpen: Boolean) {
        // Tapping, from the root, the label that is the only entry in the stack acts as a toggle
        // and closes browsing.
        if (fromRoot &&
            state.value.labelStack.size == 1 &&
            state.value.labelStack.first() == parentId) {
            state.update { stopBrowsing() }
            sendCommand(PopEntireDialogBackStack)
        } else {

            // The tag tap is reported with the label's name; nothing is reported when the id has
            // no label or the label has no name.
            viewModelScope.launch {
                state.value.labelList?.findById(parentId)?.name?.let { name ->
                    analyticsTracker.onTagTap(tagName = name)
                }
            }

            // A label has children when any label lists parentId as its parent; a null label list
            // counts as no children.
            val hasChildren = state.value.labelList
                ?.getTripLabelsByParentId(parentId)
                .orEmpty().isNotEmpty()
            // Leaf labels, and labels opened with forceOpen, clear the stack and go to results.
            if (!hasChildren || forceOpen) {
                state.update { copy(labelStack = listOf()) }
                state.value.labelList
                    ?.findById(parentId)
                    ?.maxDistance
                    ?.takeIf { it > 0 }
                    ?.let {
                        // A label with maxDistance 5 triggers a permission check and returns here;
                        // with 0 or no distance it goes straight to results.
                        sendCommand(LocationPermissionCheck(state.value.labelList!!.findById(parentId)!!))
                        return
                    }
                selectedFilters.value = null
                navigateToResults(parentId)
            } else {
                // The state moves into browsing under the tapped label's root parent. From the
                // root the stack restarts as just parentId; otherwise parentId is pushed, so with
                // stack [3] a tap on 8 gives [3, 8], or [8] when it comes from the root.
                state.update {
                    labelBrowsing(state.value.labelList?.getRootParentOf(parentId))
                        .copy(labelStack = (labelStack.filter {
                            !fromRoot
                        } + parentId).toMutableList())
                }
                sendCommand(ShowLabelDialog(parentId))
            }

        }
    }

    // Special label ids: -2 leads home, -1 is listed together with label 6
    private fun navigateToResults(tripLabelId: Long) {
        when (tripLabelId) {
            -2L -> sendCommand(Navigation.Home)
            -1L -> sendCommand(Navigation.TripList(listOf(-1L, 6L)))
            else -> sendCommand(Navigation.TripList(listOf(tripLabelId)))
        }
    }

    private fun onNewIntent(intent: Intent) {
        with(intent.extras) {
            this?.run {
                // Only intents whose extras carry a tripId or labels key are handled; anything
                // else sends nothing.
                if (containsKey("tripId") || containsKey("labels")) {
                    // A logged-in user on an intent that is not a deep link and whose labels extra
                    // is empty is sent home.
                    if (credentialManager.isLoggedIn() && !getBoolean("deep_link", false) && containsKey("labels") && getString("labels").isNullOrEmpty()) {
                        sendCommand(Navigation.Home)
                        return@run
                    }
                    // Any other logged-in, non-deep-link intent opens the landing page, so only
                    // logged-out users or deep links reach trip detail or label parsing.
                    if (credentialManager.isLoggedIn() && !getBoolean("deep_link", false)) {
                        sendCommand(Navigation.LandingPage)
                    } else {
                        // The tripId extra is read as a string and parsed to Int; it is tried
                        // before the labels extra.
                        getString("tripId")
                            ?.toInt()
                            ?.let { tripId -> sendCommand(Navigation.TripDetail(tripId)) }
                            ?: getString("labels")?.let { ids ->
                            proceedLabelIdsAction(
                                ids
                            )
                        }
                    }
                }
            }?.unit()
        }
    }

    /**
     * The parser's result is read as label ids at index 0 and filter ids at index 1, so a
     * non-empty result must hold at least two lists.
     */
    private fun proceedLabelIdsAction(ids: String) {
        val parsedIdLists =
            notificationDataManager.parseLabelAndFilterIds(
                ids
            )
        if (parsedIdLists.isNotEmpty()) {
            // Each filter id is joined by all its parent label ids, and the set drops duplicates:
            // filter 12 with parent 4 yields filters 12 and 4.
            val mutableFilterList = parsedIdLists[1].toMutableSet()
            mutableFilterList.addAll(
                mutableFilterList.map {
                    state.value.labelList?.getParentLabelIds(
                        it
                    )
                }.toList().filterNotNull().flatten()
            )
            selectedFilters.value = mutableFilterList.toList()
            sendCommand(Navigation.TripList(parsedIdLists[0]))
        }
    }

    /**
     * One-off instructions to the fragment: Navigation subtypes change screens, while the others
     * drive the label dialog stack and the permission check.
     */
    sealed class Command {
        object PopEntireDialogBackStack : Command()
        data class ShowLabelDialog(val parentId: Long) : Command()
        data class LocationPermissionCheck(val tripLabel: TripLabel) : Command()

        sealed class Navigation : Command() {
            object Normal : Navigation()
            object Home : Navigation()
            data class TripList(val labelIds: List<Long>) : Navigation()
            data class TripMap(val labelIds: List<Long>) : Navigation()
            data class TripSearch(val labelIds: List<Long>) : Navigation()
            data class TripDetail(val tripId: Int) : Navigation()
            data class FeedbackPrompt(val tripId: Int) : Navigation()
            object LandingPage : Navigation()
            data class HallOfFame(val hallOfFameChange: HallOfFameChange) : Navigation()
        }
    }
}
