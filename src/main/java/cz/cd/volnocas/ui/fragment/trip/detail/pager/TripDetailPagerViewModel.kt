/*
 * Drives a pager of trip detail pages. Fragment and UI events come in through onEvent, update a
 * shared TripDetailPagerState through state.updateCo, and go out as Command values for the screen
 * to act on. A Data event seeds the trip ids and templates. Page changes set the current trip and
 * start a download check. Each child page reports its loaded template into templateMap. Favorite,
 * share and delete all act on whichever trip is current at the time.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.pager

import androidx.lifecycle.viewModelScope
import cz.cd.volnocas.arch.ReactiveViewModel
import cz.cd.volnocas.common.extension.unit
import cz.cd.volnocas.domain.manager.AnalyticsTracker
import cz.cd.volnocas.domain.manager.CredentialManager
import cz.cd.volnocas.domain.network.entity.ApiFullTemplate
import cz.cd.volnocas.domain.repository.local.LocalTripRepository
import cz.cd.volnocas.domain.repository.remote.RemoteTripRepository
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TripDetailPagerViewModel @Inject constructor(
    private val localTripRepository: LocalTripRepository,
    private val remoteTripRepository: RemoteTripRepository,
    private val credentialManager: CredentialManager,
    private val analyticsTracker: AnalyticsTracker,
) : ReactiveViewModel<TripDetailPagerState, TripDetailPagerViewModel.Command>(TripDetailPagerState()) {
    /**
     * Commands are one-off signals for the screen, kept apart from state. The Navigation subtypes
     * let the receiver handle every screen change in one branch.
     */
    sealed class Command {
        object UpdateCurrentPage : Command()
        object FavoriteNotLoggedIn : Command()

        data class ShareTrip(val seo: String) : Command()
        data class LoadNetworkError(val e: IOException) : Command()

        object ShowDeleteConfirmationDialog : Command()
        sealed class Navigation : Command() {
            object Back : Navigation()
            object Profile : Navigation()
        }
    }

    /**
     * Holds the most recent download check so that a new one can cancel it first. Without this, a
     * slow check for an earlier page could finish last and overwrite the downloaded flag for the
     * page now shown.
     */
    private var downloadCheckJob: Job? = null

    /**
     * Sends fragment and UI events to their own handlers. Any other event type goes to the base
     * class.
     */
    override fun onEvent(event: Any) {
        when (event) {
            is TripDetailPagerFragment.Event -> onFragmentEvent(event)
            is TripDetailPagerUI.Event -> onUIEvent(event)
            else -> super.onEvent(event)
        }
    }

    private fun onFragmentEvent(e: TripDetailPagerFragment.Event) {
        viewModelScope.launch {
            when (e) {
                is TripDetailPagerFragment.Event.Data -> {
                    state.updateCo {
                        copy(
                            templateIds = e.tripIds,
                            templates = e.templates,
                            selectedItemId = e.selectedId,
                        )
                    }
                }
                is TripDetailPagerFragment.Event.RefreshDownload -> {
                    refreshDownloadStatus()
                }
                is TripDetailPagerFragment.Event.OnChildTripLoaded -> {
                    onChildTripLoaded(e.tripId, e.template)
                }
                is TripDetailPagerFragment.Event.DeleteConfirmed -> {
                    doDeleteTrip()
                }
            }
        }
    }

    private fun onUIEvent(e: TripDetailPagerUI.Event) {
            viewModelScope.launch {
                when (e) {
                    is TripDetailPagerUI.Event.Back -> {
                        sendCommand(Command.Navigation.Back)
                    }
                    is TripDetailPagerUI.Event.ToProfile -> {
                        sendCommand(Command.Navigation.Profile)
                    }
                    is TripDetailPagerUI.Event.OnPageChanged -> {
                        state.updateCo {
                            copy(
                                currentPosition = e.position,
                                currentTripId = e.tripId,
                                currentTrip = templateMap[e.tripId],
                                selectedItemDownloaded = null,
                            )
                        }
                        refreshDownloadStatus()
                    }
                    is TripDetailPagerUI.Event.OnFavorite -> {
                        // When logged out, no favorite request is made. The screen only gets
                        // FavoriteNotLoggedIn.
                        if (credentialManager.isLoggedIn()) {
                            doSetFavorite(e.favorite)
                        } else {
                            sendCommand(Command.FavoriteNotLoggedIn)
                        }
                    }
                    TripDetailPagerUI.Event.Delete -> {
                        sendCommand(Command.ShowDeleteConfirmationDialog)
                    }
                    TripDetailPagerUI.Event.Share -> {
                        // If the current trip has not loaded yet, share does nothing.
                        state.value.currentTrip?.let { sendCommand(Command.ShareTrip(it.seo)) }.unit()
                    }
                }
            }.unit()
    }

    /**
     * Stores a page's template under its id, copying the map rather than changing the previous
     * state's map. For example, with current trip 5, a template for trip 7 only enters the map,
     * and currentTrip stays as it was.
     */
    private fun onChildTripLoaded(tripId: Int, template: ApiFullTemplate) {
        viewModelScope.launch {
            state.updateCo {
                copy(
                    templateMap = templateMap.toMutableMap().apply {
                        this[tripId] = template
                    },
                    currentTrip = if (currentTripId == tripId) template else currentTrip
                )
            }
        }
    }

    private fun refreshDownloadStatus() {
        downloadCheckJob?.cancel()
        downloadCheckJob = viewModelScope.launch {
            // With no current trip id the check ends, and the downloaded flag keeps its value.
            val tripId = state.value.currentTripId ?: return@launch
            val hasTrip = localTripRepository.hasTrip(tripId)
            state.updateCo {
                copy(
                    selectedItemDownloaded = hasTrip,
                )
            }
        }
    }

    private fun doDeleteTrip() {
        viewModelScope.launch {
            // Deletes the local copy by the current trip id, then marks it absent before
            // asking the pager to update its page.
            val tripId = state.value.currentTripId ?: return@launch
            localTripRepository.deleteTrip(tripId)
            state.updateCo {
                copy(
                    selectedItemDownloaded = false
                )
            }
            sendCommand(Command.UpdateCurrentPage)
        }.unit()
    }

    /**
     * The favorite analytics event fires before the request and only when adding. It fires whether
     * or not the request later succeeds.
     */
    private fun doSetFavorite(favorite: Boolean){
        if(favorite){
            state.value.currentTrip?.name?.let {
                analyticsTracker.onTripAddToFavorites(it)
            }
        }
        viewModelScope.launch {
            try{
                // The trip captured here is the one that was current at launch. If the user pages
                // from 5 to 6 during the request, trip 5 is updated in the map, but currentTrip
                // stays on 6.
                var trip = state.value.currentTrip ?: return@launch
                state.updateCo { copy(favoriteUpdating = true) }
                // isFavorite is taken from the repository's result, not from the value that was
                // requested.
                trip = trip.copy(isFavorite = remoteTripRepository.setTripFavorite(trip.id, favorite))
                state.updateCo {
                    copy(
                        templateMap = templateMap.toMutableMap().apply {
                            this[trip.id] = trip
                        },
                        currentTrip = if (currentTripId == trip.id) trip else currentTrip,
                        favoriteUpdating = false
                    )
                }
            }catch (e: IOException){
                state.updateCo { copy(favoriteUpdating = false) }
                sendCommand(Command.LoadNetworkError(e))
            }

        }
    }


}
