/*
 * Loads a trip's comments into screen state and turns screen events into state changes or one-off
 * commands. Init brings the trip id, while Refresh passes none and falls back to the id held in
 * state. API failures leave as a NetworkError command; other I/O failures are written into state.
 */
package cz.cd.volnocas.ui.fragment.trip.comment.list

import androidx.lifecycle.viewModelScope
import cz.cd.volnocas.arch.ReactiveViewModel
import cz.cd.volnocas.domain.repository.remote.RemoteTripRepository
import cz.ixrelia.common.network.exception.ApiException
import kotlinx.coroutines.launch
import java.io.IOException
import javax.inject.Inject

class TripCommentListViewModel @Inject constructor(
    private val genericRepository: RemoteTripRepository
) : ReactiveViewModel<TripCommentListState, TripCommentListViewModel.Command>(
    initialState = TripCommentListState()
) {

    sealed class Command {

        data class NetworkError(val e: IOException) : Command()

        sealed class Navigation : Command() {

            object Close : Navigation()

        }

    }

    override fun onEvent(event: Any) {
        when (event) {
            is TripCommentListFragment.Event.Init -> loadCommentsFromId(event.tripId)
            is TripCommentListUI.Event -> onUIEvent(event)
            else -> super.onEvent(event)
        }
    }

    private fun onUIEvent(event: TripCommentListUI.Event) {
        when (event) {
            TripCommentListUI.Event.Refresh -> loadCommentsFromId()
            // Closing changes no state and only sends a navigation command.
            TripCommentListUI.Event.Close -> sendCommand(Command.Navigation.Close)
        }
    }

    private fun loadCommentsFromId(tripId: Int? = null) {
        // A null id falls back to the id in state; with none, the call ends here without touching
        // state or starting a request.
        val id = tripId ?: state.value.tripId ?: return
        viewModelScope.launch {
            try {
                // The loading state is set before the request starts, so the screen shows progress
                // during the fetch.
                state.updateCo {
                    copy(id).onLoadStart()
                }

                val comments = genericRepository.getComments(id)

                state.updateCo {
                    commentsLoaded(comments)
                }
            } catch (e: IOException) {
                // ApiException is caught here because it is an IOException, so it is split off
                // first; exceptions that are not IOExceptions are not caught.
                if (e is ApiException) {
                    sendCommand(Command.NetworkError(e))
                } else {
                    state.updateCo { loadError(e) }
                }
            }
        }
    }

}
