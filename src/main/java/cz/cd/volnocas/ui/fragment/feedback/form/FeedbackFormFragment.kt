/*
 * Runs the feedback form screen through a binder that links FeedbackFormViewModel with
 * FeedbackFormUI. Events go to the view model through sendEvent, and commands come back through
 * onCommand. On creation the fragment sends an Init event built from its navigation arguments. The
 * fragment carries out the commands the view model sends back: navigation, network error reports
 * and launching the photo picker. A picked image returns through onActivityResult and is turned
 * into a file, then sent on as a PhotoAdded event, or a snackbar is shown when no file results.
 */
package cz.cd.volnocas.ui.fragment.feedback.form

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import com.google.android.material.snackbar.Snackbar

import cz.cd.volnocas.R
import cz.cd.volnocas.arch.binder.FragmentViewBinder
import cz.cd.volnocas.common.extension.view.bind
import cz.cd.volnocas.domain.extension.reportNetworkError
import cz.cd.volnocas.domain.manager.ImageIntents
import cz.cd.volnocas.domain.model.FeedbackSource
import cz.cd.volnocas.ui.fragment.feedback.form.FeedbackFormViewModel.Command
import cz.ixrelia.common.delegate.LazyArgsDelegate
import cz.ixrelia.common.extension.TAG
import cz.ixrelia.common.model.ScreenName

import java.io.File
import java.io.IOException

import timber.log.Timber

@ScreenName(name = "Feedback Form")
class FeedbackFormFragment : Fragment() {

    /**
     * Every command from the view model lands in onCommand; onCreateView and onCreate both go
     * through this same binder.
     */
    private val binder: FragmentViewBinder<FeedbackFormViewModel, FeedbackFormState, FeedbackFormViewModel.Command> =
        bind(
            FeedbackFormViewModel::class,
            uiFactory = ::FeedbackFormUI,
            componentHandler = ::onCommand
        )
    private val args by LazyArgsDelegate(FeedbackFormFragmentArgs::class, null)

    /**
     * Messages this fragment sends to the view model through binder.sendEvent.
     */
    sealed class Event {
        data class Init(
            val source: FeedbackSource,
            val sourceId: Int?,
        ) : Event()

        data class PhotoAdded(
            val photoFile: File,
        ) : Event()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binder.createView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing sourceId arrives as -1, which equals View.NO_ID, so it becomes null; arguments
        // holding only source give an Init with sourceId null.
        binder.sendEvent(
            Event.Init(
                source = FeedbackSource.mustFromOrdinal(args.source),
                sourceId = args.sourceId.takeIf { it != View.NO_ID }
            )
        )
    }

    fun onCommand(command: Command) {
        when (command) {
            is Command.Navigation -> onNavigateCommand(command)
            is Command.LoadNetworkError -> reportNetworkError(command.e as IOException)
        }
    }

    private fun onNavigateCommand(command: Command.Navigation) {
        // For SelectFeedbackType, a null currentType is sent as -1, so the type selection screen
        // always receives an Int.
        when (command) {
            Command.Navigation.Sent -> findNavController().navigate(
                FeedbackFormFragmentDirections.toSent()
            )
            Command.Navigation.Close -> findNavController().popBackStack()
            Command.Navigation.PickPhoto -> startActivityForResult(
                ImageIntents.createSelectImageIntent(),
                selectImageIntent
            )
            is Command.Navigation.SelectFeedbackType -> findNavController().navigate(
                FeedbackFormFragmentDirections.toTypeSelect(
                    command.requestId,
                    command.currentType ?: -1
                )
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the picker request code is handled, whatever resultCode holds; a null Intent passes
        // a null URI on.
        when (requestCode) {
            selectImageIntent -> onSelectImageSuccess(data?.data)
        }
    }

    private fun onSelectImageSuccess(imageUri: Uri?) {
        val imageFile = ImageIntents.onSelectImageResultSuccess(
            requireContext(),
            imageUri
        )
        // A null file means the pick produced nothing usable; the snackbar appears only while the
        // view still exists.
        if (imageFile == null) {
            Timber.tag(TAG).w("Could not load selected image")
            view?.let { view ->
                Snackbar.make(
                    view,
                    R.string.feedback_form_error_load_selected_image,
                    Snackbar.LENGTH_SHORT
                ).show()
            }

        } else {
            binder.sendEvent(Event.PhotoAdded(imageFile))
        }
    }

    companion object {
        /**
         * Request code shared by startActivityForResult and onActivityResult; results for other
         * codes are ignored.
         */
        private const val selectImageIntent = 1001
    }
}
