/*
 * Drives the screen shown after a simple trip is finished. Events from the fragment and the finish
 * UI become updates of a shared FinishState or one-shot Commands that the fragment acts on. The
 * Init event must be handled first, because it stores the trip that sharing, uploading and
 * feedback all read back from state. Finishing checks the rating, then uploads the completion with
 * rating and comment, then marks the trip checked in locally. It then asks for either an app
 * review or feedback, and a network failure becomes a NetworkError command instead.
 */
package cz.cd.volnocas.ui.fragment.finish.trip

import androidx.lifecycle.viewModelScope
import cz.cd.volnocas.arch.ReactiveViewModel
import cz.cd.volnocas.common.extension.unit
import cz.cd.volnocas.domain.extension.network.entity.toSimpleTripCompletion
import cz.cd.volnocas.domain.manager.CredentialManager
import cz.cd.volnocas.domain.model.entity.TripSimple
import cz.cd.volnocas.domain.network.entity.ApiFullTemplate
import cz.cd.volnocas.domain.repository.remote.RemoteTripRepository
import cz.cd.volnocas.domain.storage.local.prefs.UserPrefsManager
import cz.cd.volnocas.ui.fragment.finish.FinishState
import cz.cd.volnocas.ui.fragment.finish.FinishUI
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.launch

class SimpleTripFinishViewModel @Inject constructor(private val userPrefsManager: UserPrefsManager,
                                                    private val remoteTripRepository: RemoteTripRepository,
                                                    credentialManager: CredentialManager) :
        ReactiveViewModel<FinishState, SimpleTripFinishViewModel.Command>(FinishState(null, true, isLoggedIn = credentialManager.isLoggedIn())) {

    override fun onEvent(event: Any) {
        viewModelScope.launch {
            // The Init payload is cast to TripSimple, so any other template type throws a
            // ClassCastException.
            when (event) {
                is SimpleTripFinishFragment.Event.Init -> state.updateCo { copy(trip = event.apiFullTemplate as TripSimple) }
                is FinishUI.Event -> onUIEvent(event)
                else -> super.onEvent(event)
            }
        }
    }

    /**
     * Reads the trip from the current state on every access, so it is null until Init has been
     * handled.
     */
    private val apiFullTemplate get() = state.value.trip as ApiFullTemplate?

    private fun onUIEvent(event: FinishUI.Event) {
        viewModelScope.launch {
            when (event) {
                FinishUI.Event.Close -> sendCommand(Command.Back)

                is FinishUI.Event.Finish -> uploadSimpleTrip()

                // Share is sent only when a trip with a non-null seo exists; otherwise the click
                // does nothing.
                FinishUI.Event.ShareClick -> apiFullTemplate?.seo?.let { sendCommand(Command.Share(it)) }.unit()

                is FinishUI.Event.RatingChanged -> state.updateCo { copy(rating = event.rating) }

                is FinishUI.Event.CommentChanged -> state.updateCo { copy(comment = event.comment) }

                is FinishUI.Event.ReviewFinished -> {
                    // Only a successful review raises the stored rating count, but the feedback
                    // prompt follows either way when a trip is present.
                    if (event.success) {
                        userPrefsManager.ratingCount = userPrefsManager.ratingCount + 1
                    }
                    apiFullTemplate?.let { sendCommand(Command.FeedbackPrompt(it.id)) }
                }
            }
        }
    }

    /**
     * Upload Trip completion to server
     */
    private fun uploadSimpleTrip() {
        viewModelScope.launch {
            // Cannot save, rating not valid
            if (!state.value.canFinishTrip) {
                sendCommand(Command.NoRating)
                return@launch
            }
            // Cannot save, trip not present
            val trip = apiFullTemplate ?: return@launch
            try {
                val tripCompletion = trip.toSimpleTripCompletion(userRating = state.value.rating.toInt(),
                        userComment = state.value.comment)
                remoteTripRepository.saveTripCompletion(tripCompletion)
                // The checked-in flag is set only after the save returns without throwing, so a
                // failed upload leaves it unset.
                userPrefsManager.setSimpleTripCheckedIn(trip.id)
                if (userPrefsManager.hasUserRatedApplication) {
                    sendCommand(Command.FeedbackPrompt(trip.id))
                } else {
                    sendCommand(Command.LaunchReview)
                }
            } catch (e: IOException) {
                sendCommand(Command.NetworkError(e))
            }
        }
    }

    /**
     * One-shot instructions to the fragment, kept apart from the persistent screen state.
     */
    sealed class Command {
        object Back : Command()

        object NoRating : Command()

        data class NetworkError(val error: IOException) : Command()

        data class Share(val seo: String) : Command()

        data class FeedbackPrompt(val tripId: Int) : Command()

        object LaunchReview : Command()
    }
}
