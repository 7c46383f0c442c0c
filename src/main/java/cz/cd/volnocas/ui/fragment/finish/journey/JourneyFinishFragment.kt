/*
 * Shows the screen after a journey finishes and carries out the commands its view model sends. The
 * binder links JourneyFinishViewModel, FinishState and FinishUI: FinishUI is built from the view
 * model's live data and an event processor, and each command arrives in onCommand. onCommand can
 * share text, show a toast or dialog, open the catalog with a queued follow-up action, or run the
 * Play in-app review flow. The review outcome goes back through the binder as a ReviewFinished
 * event, so the view model decides what happens next.
 */
package cz.cd.volnocas.ui.fragment.finish.journey

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.google.android.play.core.review.ReviewManagerFactory

import cz.cd.volnocas.R
import cz.cd.volnocas.arch.binder.FragmentViewBinder
import cz.cd.volnocas.common.extension.unit
import cz.cd.volnocas.common.extension.view.bind
import cz.cd.volnocas.common.extension.view.rootNavController
import cz.cd.volnocas.common.extension.view.startTextPlainShareActivity
import cz.cd.volnocas.domain.manager.ImplicitActionManager
import cz.cd.volnocas.ui.fragment.finish.FinishState
import cz.cd.volnocas.ui.fragment.finish.FinishUI
import cz.cd.volnocas.ui.fragment.journey.root.JourneyRootFragmentDirections
import cz.ixrelia.common.model.ScreenName

@ScreenName(name = "Journey Finish")
class JourneyFinishFragment : Fragment() {

    /**
     * Created when the fragment is constructed, so it exists before onCreateView calls createView
     * and stays available for sendEvent calls from review callbacks.
     */
    private val binder: FragmentViewBinder<JourneyFinishViewModel, FinishState, JourneyFinishViewModel.Command> =
        bind(
            JourneyFinishViewModel::class,
            { liveData, eventProcessor -> FinishUI(liveData, eventProcessor) },
            ::onCommand
        )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binder.createView()

    fun onCommand(command: JourneyFinishViewModel.Command) {
        when (command) {
            is JourneyFinishViewModel.Command.Share -> {
                val shareTitle = getString(R.string.journey_finished_share_title)
                val shareContent = command.seo
                // For example, a title "Trip done" and seo "X" give "Trip done\nX".
                val shareText = shareTitle + "\n" + shareContent
                requireContext().startTextPlainShareActivity(shareText)
            }

            JourneyFinishViewModel.Command.NoRating -> {
                // unit() drops the Toast so this branch yields Unit like the other branches.
                Toast
                    .makeText(requireActivity(), R.string.journey_finish_trip_no_rating, Toast.LENGTH_LONG)
                    .apply {
                        show()
                    }
                    .unit()
            }

            is JourneyFinishViewModel.Command.FeedbackPrompt -> {
                // The catalog direction carries this action, so the catalog screen then goes on to
                // the feedback prompt for this trip.
                val action = ImplicitActionManager.create {
                    toCatalog {
                        toFeedbackPrompt(command.tripId)
                    }
                }
                rootNavController.navigate(JourneyRootFragmentDirections.toCatalog(action))
            }

            is JourneyFinishViewModel.Command.HallOfFame -> {
                // Built the same way as the feedback action, but passes the hall of fame change
                // along to the catalog.
                val action = ImplicitActionManager.create {
                    toCatalog {
                        toHallOfFame(command.hallOfFameChange)
                    }
                }
                rootNavController.navigate(JourneyRootFragmentDirections.toCatalog(action))
            }

            is JourneyFinishViewModel.Command.LaunchReview -> {
                val manager = ReviewManagerFactory.create(requireActivity())

                // The in-app review flow is reported as finished whether or not it could be shown
                manager.requestReviewFlow()
                    .addOnCompleteListener { request ->
                        val host = activity ?: return@addOnCompleteListener
                        // If the activity is gone when the request completes, the handler above
                        // returns early and sends no ReviewFinished event.
                        if (request.isSuccessful) {
                            val reviewInfo = request.result
                            manager.launchReviewFlow(host, reviewInfo)
                                .addOnCompleteListener {
                                    // true only means the review could be launched; the user may
                                    // not have left a review.
                                    binder.sendEvent(FinishUI.Event.ReviewFinished(command.proceedToFeedback, true))
                                }
                        } else {
                            // A failed request still reports completion with false, so the flow
                            // can go on using proceedToFeedback.
                            binder.sendEvent(FinishUI.Event.ReviewFinished(command.proceedToFeedback, false))
                        }
                    }
            }

            is JourneyFinishViewModel.Command.ShowFailedUploadFinishTrip -> showFailedUploadNotification()
        }
    }

    private fun showFailedUploadNotification() {
        // Returns early when the fragment is detached, because requireContext would throw.
        if (!isAdded) return
        // runOnUiThread lets this run from any thread, because the dialog is built on the UI
        // thread.
        activity?.runOnUiThread {
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.notification_journey_upload_failed_title)
                .setMessage(R.string.notification_journey_upload_failed_description)
                .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                .show()
        }
    }
}
