/*
 * Runs the trip-finish screen by pairing a view model with a FinishUI through a binder built from
 * the view model class, a UI factory and onCommand. On creation the fragment sends the template
 * from its navigation arguments to the view model as an Init event, and the binder then supplies
 * the view. Commands from the view model come back through onCommand, which turns them into
 * navigation, error reporting, a text share, a toast or the Play in-app review flow. The review
 * outcome goes back to the binder as a ReviewFinished event.
 */
package cz.cd.volnocas.ui.fragment.finish.trip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.navigation.fragment.findNavController
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import cz.cd.volnocas.R
import cz.cd.volnocas.arch.EventProcessor
import cz.cd.volnocas.arch.binder.FragmentViewBinder
import cz.cd.volnocas.common.extension.unit
import cz.cd.volnocas.common.extension.view.bind
import cz.cd.volnocas.common.extension.view.startTextPlainShareActivity
import cz.cd.volnocas.domain.extension.reportNetworkError
import cz.cd.volnocas.domain.network.entity.ApiFullTemplate
import cz.cd.volnocas.ui.fragment.finish.FinishState
import cz.cd.volnocas.ui.fragment.finish.FinishUI
import cz.ixrelia.common.delegate.LazyArgsDelegate
import cz.ixrelia.common.model.ScreenName

@ScreenName(name = "Simple Trip Finish")
class SimpleTripFinishFragment : Fragment() {

    /**
     * The arguments are read lazily, so they are parsed from the fragment's bundle on first access
     * rather than at construction.
     */
    private val args: SimpleTripFinishFragmentArgs by LazyArgsDelegate(SimpleTripFinishFragmentArgs::class, null)

    // region UI

    val binder: FragmentViewBinder<SimpleTripFinishViewModel, FinishState, SimpleTripFinishViewModel.Command> = bind(
        viewModelClass = SimpleTripFinishViewModel::class,
        uiFactory = { liveData: LiveData<FinishState>, eventProcessor: EventProcessor -> FinishUI(liveData, eventProcessor) },
        componentHandler = ::onCommand
    )

    // endregion

    // region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs on every creation of the fragment, including re-creation after a configuration
        // change. The template therefore reaches the view model before onCreateView asks the
        // binder for the view.
        binder.sendEvent(
            Event.Init(
                apiFullTemplate = args.apiFullTemplate
            )
        )
    }

    /**
     * The view comes entirely from the binder, which renders FinishState through FinishUI.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        binder.createView()

    // endregion

    // region Command

    private fun onCommand(command: SimpleTripFinishViewModel.Command) {
        // Each command maps to exactly one UI action; the branches that return a value pass it
        // through unit().
        when (command) {
            is SimpleTripFinishViewModel.Command.Back -> findNavController().popBackStack().unit()
            is SimpleTripFinishViewModel.Command.NetworkError -> reportNetworkError(command.error)
            is SimpleTripFinishViewModel.Command.Share -> {
                // The shared text is the localized title, a newline and then the SEO string. For
                // example, title "T" and seo "s" give "T\ns".
                requireContext().startTextPlainShareActivity(
                    getString(R.string.journey_finished_share_title) + "\n"
                            + command.seo
                )
            }
            // NoRating is matched by equality with a single object, not by a type check, because
            // it carries no data.
            SimpleTripFinishViewModel.Command.NoRating ->
                Toast.makeText(requireActivity(), R.string.trip_simple_finish_trip_no_rating, Toast.LENGTH_LONG)
                    .apply { show() }
                    .unit()
            is SimpleTripFinishViewModel.Command.FeedbackPrompt -> {
                // Only the trip id is passed on; the directions class puts it in the bundle under
                // "tripId".
                findNavController().navigate(
                    directions = SimpleTripFinishFragmentDirections.toFeedbackPrompt(
                        tripId = command.tripId
                    )
                )
            }
            is SimpleTripFinishViewModel.Command.LaunchReview -> {
                // A new review manager is created for each LaunchReview command.
                val manager = ReviewManagerFactory.create(requireActivity())
                val request: Task<ReviewInfo> = manager.requestReviewFlow()
                // The request is asynchronous, so everything below runs later, when it completes.
                request.addOnCompleteListener { task ->
                    // A fragment detached while the request was pending has no activity to show
                    // the flow in.
                    val host = activity ?: return@addOnCompleteListener
                    // A failed request sends ReviewFinished(true, false) and no flow is launched.
                    if (task.isSuccessful) {
                        val flow = manager.launchReviewFlow(host, task.result)
                        // This listener fires however the flow task ends and does not check its
                        // result, so a launched flow always sends ReviewFinished(true, true).
                        flow.addOnCompleteListener {
                            binder.sendEvent(FinishUI.Event.ReviewFinished(true, true))
                        }
                    } else
                        binder.sendEvent(FinishUI.Event.ReviewFinished(true, false))
                }
            }
        }
    }

    // endregion

    // region Event

    sealed class Event {
        /**
         * This event is the only way the template reaches the view model.
         */
        data class Init(val apiFullTemplate: ApiFullTemplate) : Event()
    }

    // endregion
}
