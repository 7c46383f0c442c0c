/*
 * Runs a feedback form: fragment, form and photo-item events arrive through onEvent and either
 * replace FeedbackFormState with an updated copy or emit a one-shot Command for the view. The
 * feedback type picker answers through a shared LiveData, and its result is applied only when the
 * pair carries this instance's requestSourceId, the same id sent out with SelectFeedbackType.
 * Sending validates the state, stops if it is invalid, marks loading, posts to the remote trip
 * repository and then reports success or failure. The fragment's Init event has to set source
 * before a send, because sendForm reads it with a non-null assertion.
 */
package cz.cd.volnocas.ui.fragment.feedback.form

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import cz.cd.volnocas.arch.ReactiveViewModel
import cz.cd.volnocas.arch.dataflow.MutableStateHolder
import cz.cd.volnocas.domain.model.FeedbackPhoto
import cz.cd.volnocas.domain.model.FeedbackType
import cz.cd.volnocas.domain.repository.remote.RemoteTripRepository
import cz.cd.volnocas.ui.viewholder.feedback.photo.add.FeedbackPhotoAddUI
import cz.cd.volnocas.ui.viewholder.feedback.photo.view.FeedbackPhotoViewUI
import cz.ixrelia.common.network.exception.ApiException
import java.io.IOException
import javax.inject.Inject
import javax.inject.Named
import kotlin.random.Random
import kotlinx.coroutines.launch

/**
 * The named LiveData carries pairs of a request id and a selected type, which may be null.
 */
class FeedbackFormViewModel @Inject constructor(
    @Named("feedback_type")
    private val feedbackTypeSelectedLiveData: LiveData<Pair<Int, FeedbackType?>>,
    private val tripRepository: RemoteTripRepository,
) : ReactiveViewModel<FeedbackFormState, FeedbackFormViewModel.Command>(
    FeedbackFormState()
) {

    // Tags feedback type requests so that only results answering this view model are applied
    internal val requestSourceId = Random(System.currentTimeMillis()).nextInt()

    init {
        viewModelScope.launch {
            // A null pair or a pair from another requester leaves state unchanged. For example,
            // with requestSourceId 42, the pair (7, X) is ignored, while (42, X) sets feedbackType
            // to X, and (42, null) clears it.
            addStateSourceCo(feedbackTypeSelectedLiveData) { state, feedbackTypePair ->
                if(feedbackTypePair?.first == requestSourceId){
                    state.copy(
                        feedbackType = feedbackTypePair.second
                    )
                } else {
                    state
                }
            }
        }
    }

    /**
     * Each event is handled in its own coroutine on viewModelScope, and event types not listed
     * here go to the base class.
     */
    override fun onEvent(event: Any) {
        viewModelScope.launch {
            when (event) {
                is FeedbackFormFragment.Event -> {
                    onFragmentEvent(event)
                }
                is FeedbackFormUI.Event -> {
                    onUIEvent(event)
                }
                is FeedbackPhotoViewUI.Event.ItemRemove -> {
                    // The photo is removed by FeedbackPhoto equality, so the removed entry is one
                    // equal to event.photo rather than a specific instance.
                    state.updateCo { state ->
                        state.copy(
                            photos = state.photos - event.photo
                        )
                    }
                }
                FeedbackPhotoAddUI.Event.ItemAdd -> {
                    sendCommand(
                        Command.Navigation.PickPhoto
                    )
                }
                else -> {
                    super.onEvent(event)
                }
            }
        }
    }

    internal fun onUIEvent(event: FeedbackFormUI.Event) {
        viewModelScope.launch {
            when(event){
                FeedbackFormUI.Event.Close -> {
                    sendCommand(
                        Command.Navigation.Close
                    )
                }
                // Refresh and Send take the same path, so a refresh after a connection error
                // repeats the whole validation and submission.
                FeedbackFormUI.Event.Refresh,
                FeedbackFormUI.Event.Send -> {
                    sendForm()
                }
                is FeedbackFormUI.Event.TermsApproveChange -> {
                    state.updateCo { state ->
                        state.termsAgreement(
                            event.agree
                        )
                    }
                }
                is FeedbackFormUI.Event.EmailChanged -> {
                    state.updateCo { state ->
                        state.email(
                            event.email
                        )
                    }
                }
                is FeedbackFormUI.Event.FeedbackMessageChanged -> {
                    state.updateCo { state ->
                        state.message(
                            event.feedback
                        )
                    }
                }
                is FeedbackFormUI.Event.FeedbackTypeChanged -> {
                    state.updateCo { state ->
                        state.feedbackType(event.feedbackType)
                    }
                }
                FeedbackFormUI.Event.PhotoAdd -> {
                    sendCommand(Command.Navigation.PickPhoto)
                }
                FeedbackFormUI.Event.FeedbackTypeChange -> {
                    // The current type goes out as its enum ordinal so the picker can preselect
                    // it, or as null if no type is chosen. The answer returns through
                    // feedbackTypeSelectedLiveData tagged with requestSourceId.
                    sendCommand(
                        Command.Navigation.SelectFeedbackType(
                            requestSourceId,
                            state.value.feedbackType?.ordinal
                        )
                    )
                }
            }
        }
    }

    internal fun onFragmentEvent(event: FeedbackFormFragment.Event) {
        viewModelScope.launch {
            when(event){
                is FeedbackFormFragment.Event.Init -> {
                    state.updateCo { state ->
                        state.copy(
                            source = event.source,
                            sourceId = event.sourceId
                        )
                    }
                }
                is FeedbackFormFragment.Event.PhotoAdded -> {
                    // Only the absolute path of the picked file is stored, and sendForm turns each
                    // one back into a file with asFile.
                    state.updateCo { state ->
                        state.copy(
                            photos = state.photos + FeedbackPhoto(event.photoFile.absolutePath)
                        )
                    }
                }
            }
        }
    }

    internal fun sendForm() {

        viewModelScope.launch {
            // Validation runs first and is written into state, so invalid fields are flagged even
            // when the send stops at the next line.
            state.updateCo { state ->
                state.validate()
            }
            if(!state.value.isValid) return@launch
            try {
                state.updateCo { state ->
                    state.startLoading()
                }
                // A missing type falls back to OTHER's API id. The source must have been set by
                // Init, or the assertion throws.
                tripRepository.feedback(
                    state.value.feedbackType?.apiTypeId ?: FeedbackType.OTHER.apiTypeId,
                    state.value.message,
                    state.value.email,
                    state.value.photos.map { it.asFile() },
                    state.value.source!!,
                    state.value.sourceId
                    )

                // Sent is issued only after feedback returns without throwing.
                sendCommand(
                    Command.Navigation.Sent
                )
            } catch (e: IOException){
                // API errors go to the view as a command carrying the exception, while any other
                // IOException is recorded in state as a connection error.
                when(e){
                    is ApiException -> {
                        sendCommand(
                            Command.LoadNetworkError(e)
                        )
                    }
                    else -> state.updateCo { state ->
                        state.onConnectionError()
                    }
                }
            } finally {
                // Loading is cleared on success, after either handled failure, and when any other
                // exception leaves the try block.
                state.updateCo { state ->
                    state.stopLoading()
                }
            }
        }
    }

    /**
     * Commands are one-shot outputs for the view, split into an error report and navigation
     * requests.
     */
    sealed class Command {
        data class LoadNetworkError(val e: ApiException): Command()
        sealed class Navigation: Command() {
            object Sent: Navigation()
            object Close: Navigation()
            object PickPhoto : Navigation()
            /**
             * requestId is echoed back with the picker's result, and currentType is the ordinal of
             * the current type or null.
             */
            data class SelectFeedbackType(
                val requestId: Int,
                val currentType: Int?
            ): Navigation()
        }
    }

}

/**
 * The form's updates take the current state as the lambda's parameter.
 */
private suspend fun MutableStateHolder<FeedbackFormState>.updateCo(block: (FeedbackFormState) -> FeedbackFormState) =
    internalUpdateCo { block(this) }
