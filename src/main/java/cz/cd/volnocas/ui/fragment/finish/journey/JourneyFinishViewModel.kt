/*
 * Drives the screen shown when a journey ends: it collects the user's rating and comment, saves
 * them with the journey, finishes the trip and turns upload results into commands for the UI. The
 * journey manager is obtained asynchronously in init, and trip data and live statistics are copied
 * into FinishState only after that. Until then, any read of journeyManager throws. Upload worker
 * states arrive through an injected LiveData and choose between review, feedback and hall-of-fame
 * commands. The last hall-of-fame change is kept for when a review ends.
 */
package cz.cd.volnocas.ui.fragment.finish.journey

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope

import cz.cd.volnocas.arch.ReactiveViewModel
import cz.cd.volnocas.arch.observer.change.IStateChangeObserver
import cz.cd.volnocas.domain.extension.hasInternetConnection
import cz.cd.volnocas.domain.manager.CredentialManager
import cz.cd.volnocas.domain.manager.JourneyManager
import cz.cd.volnocas.domain.model.HallOfFameChange
import cz.cd.volnocas.domain.model.JourneyState
import cz.cd.volnocas.domain.model.UploadJourneyWorkerState
import cz.cd.volnocas.domain.repository.local.LocalTripRepository
import cz.cd.volnocas.domain.storage.local.prefs.UserPrefsManager
import cz.cd.volnocas.ui.fragment.finish.FinishState
import cz.cd.volnocas.ui.fragment.finish.FinishUI

import javax.inject.Inject
import javax.inject.Named

import kotlinx.coroutines.launch

class JourneyFinishViewModel @Inject constructor(
    private val applicationContext: Context,
    private val managerFactory: JourneyManager.Factory,
    private val localTripRepository: LocalTripRepository,
    private var userPrefsManager: UserPrefsManager,
    private val credentialManager: CredentialManager,
    @Named("upload_journey_worker_state")
    private val uploadBroadcastNavigation: LiveData<UploadJourneyWorkerState?>,
) : ReactiveViewModel<FinishState, JourneyFinishViewModel.Command>(
    FinishState(isCheckIn = false, isLoggedIn = credentialManager.isLoggedIn())
) {

    /**
     * Null until the coroutine started in init assigns the factory's manager.
     */
    private var journeyManagerOrNull: JourneyManager? = null

    // Set asynchronously from the factory; accessing it earlier is a programming error
    private val journeyManager: JourneyManager
        get() = journeyManagerOrNull ?: throw IllegalStateException("Trying to access JourneyManager before it is set")

    /**
     * Set only on a successful upload, so ReviewFinished can show the hall of fame afterwards;
     * while it is null, no HallOfFame command is sent.
     */
    private var hallOfFameChange: HallOfFameChange? = null

    init {
        viewModelScope.launch {
            // initialize runs only after the manager is assigned, because it reads tripData
            // through the throwing getter.
            journeyManagerOrNull = managerFactory.getJourneyManager()
            journeyManagerOrNull?.apply {
                addStateChangeSource(state.liveData, navigationStateChangeListener)
            }
            initialize()
        }

        // Null upload states are ignored; every other state goes to
        // proceedUploadJourneyWorkerState.
        addSource(uploadBroadcastNavigation) { uploadState ->
            uploadState?.apply { proceedUploadJourneyWorkerState(this) }
        }
    }

    private fun initialize() {
        viewModelScope.launch {
            state.updateCo {
                copy(
                    trip = journeyManager.tripData
                )
            }
        }
    }

    override fun onEvent(event: Any) {
        if (event is FinishUI.Event) {
            onUIEvent(event)
        } else super.onEvent(event)
    }

    /**
     * Each event is handled in its own coroutine on viewModelScope; Close and Finish both take the
     * same finish path.
     */
    private fun onUIEvent(event: FinishUI.Event) {
        viewModelScope.launch {
            when (event) {
                FinishUI.Event.Close -> finish()
                FinishUI.Event.Finish -> finish()
                is FinishUI.Event.RatingChanged -> {
                    state.updateCo { copy(rating = event.rating) }
                }
                is FinishUI.Event.CommentChanged -> {
                    state.updateCo { copy(comment = event.comment) }
                }
                FinishUI.Event.ShareClick -> {
                    sendCommand(Command.Share(journeyManager.tripData.seo))
                }
                is FinishUI.Event.ReviewFinished -> {
                   // proceedToFeedback echoes the flag this class put into LaunchReview: true
                   // after an upload error or an offline finish, false after a successful upload.
                   if (event.success) {
                       userPrefsManager.ratingCount++
                   }
                   if (event.proceedToFeedback) {
                       sendCommand(Command.FeedbackPrompt(journeyManager.tripId))
                   } else hallOfFameChange?.let {
                       sendCommand(Command.HallOfFame(it))
                   }
                }
            }
        }
    }

    // Mirrors journey statistics from the journey manager into the finish state
    private val navigationStateChangeListener: (IStateChangeObserver<JourneyState>) -> Unit
        get() = { observer ->
            observer.observe(
                valueObserver1 = { it.journeyStatistics },
                block = {
                    viewModelScope.launch {
                        state.updateCo { copy(statistics = it) }
                    }
                }
            )
        }

    private fun finish() {
        viewModelScope.launch {
            // When canFinishTrip is false, the user gets NoRating and nothing is saved or
            // finished.
            if (!state.value.canFinishTrip) {
                sendCommand(Command.NoRating)
                return@launch
            }
            // Rating and comment are written into the stored journey before the trip is finished
            // and the factory's current journey is cleared. The manager is still held here, so
            // tripId stays readable below.
            localTripRepository.saveJourney(journeyManager.dbJourney) {
                it.copy(userRating = state.value.rating, userComment = state.value.comment)
            }
            journeyManager.finishTrip()
            managerFactory.clearCurrentJourney()

            // Offline, the follow-up prompt is sent at once with proceedToFeedback true. Online,
            // nothing more is sent here, and the next step comes from the upload worker state.
            if (!applicationContext.hasInternetConnection()) {
                if (userPrefsManager.hasUserRatedApplication) sendCommand(Command.FeedbackPrompt(journeyManager.tripId))
                else sendCommand(Command.LaunchReview(true))
            }
        }
    }

    private fun proceedUploadJourneyWorkerState(uploadJourneyState: UploadJourneyWorkerState) {
        // On Success, users who already rated the app see the change directly; others get a review
        // that ends in the stored hall-of-fame change. On Error, a failure notice precedes
        // feedback or a review that leads to feedback. Other states do nothing.
        when (uploadJourneyState) {
            is UploadJourneyWorkerState.Success -> {
                hallOfFameChange = uploadJourneyState.hallOfFameChange
                if (userPrefsManager.hasUserRatedApplication) sendCommand(Command.HallOfFame(uploadJourneyState.hallOfFameChange))
                else sendCommand(Command.LaunchReview(false))
            }
            is UploadJourneyWorkerState.Error -> {
                sendCommand(Command.ShowFailedUploadFinishTrip)

                if (userPrefsManager.hasUserRatedApplication) sendCommand(Command.FeedbackPrompt(journeyManager.tripId))
                else sendCommand(Command.LaunchReview(true))
            }
            else -> Unit
        }
    }

    /**
     * Commands sent to the screen through sendCommand; the flags and ids they carry feed later
     * events such as ReviewFinished.
     */
    sealed class Command {
        data class LaunchReview(val proceedToFeedback: Boolean) : Command()
        object NoRating : Command()
        data class Share(val seo: String) : Command()
        data class FeedbackPrompt(val tripId: Int) : Command()
        data class HallOfFame(val hallOfFameChange: HallOfFameChange) : Command()
        object ShowFailedUploadFinishTrip : Command()
    }
}
