/*
 * Shows the current stop of a journey and turns the view model's commands into Android actions.
 * The binder is built from the view model class, a factory that makes a JourneyStopCurrentUI from
 * data and an event processor, and onCommand as the command handler. onCreateView only asks the
 * binder for its view, and onCommand picks a navigation step, a toast, a share sheet or the
 * feedback form for each command.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.current

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import cz.cd.volnocas.R
import cz.cd.volnocas.common.extension.unit
import cz.cd.volnocas.common.extension.view.bind
import cz.cd.volnocas.common.extension.view.startTextPlainShareActivity
import cz.cd.volnocas.domain.model.FeedbackSource
import cz.cd.volnocas.ui.fragment.feedback.form.FeedbackFormFragmentArgs
import cz.ixrelia.common.model.ScreenName

@ScreenName("Journey Current Stop")
class JourneyStopCurrentFragment : Fragment() {

    private val binder = bind(
        JourneyStopCurrentViewModel::class,
        { data, eventProcessor -> JourneyStopCurrentUI(data, eventProcessor) },
        ::onCommand
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        binder.createView()

    /**
     * The when is an exhaustive expression over the commands, and the trailing unit() makes the
     * whole method return Unit whatever each branch yields.
     */
    private fun onCommand(command: JourneyStopCurrentViewModel.Command) = when (command) {
        // With inclusive false, popBackStack keeps the map fragment on the stack and returns to
        // it; unit() drops the Boolean result.
        JourneyStopCurrentViewModel.Command.BackToMap -> findNavController().popBackStack(R.id.journeyMapFragment, false).unit()
        JourneyStopCurrentViewModel.Command.ToFinish -> findNavController().navigate(JourneyStopCurrentFragmentDirections.toFinish())
        // The long toast is shown right away; unit() drops the returned Toast.
        JourneyStopCurrentViewModel.Command.RequireAnswerSelection -> Toast.makeText(requireActivity(), R.string.journey_stop_current_question_answer_require, Toast.LENGTH_LONG).apply { show() }.unit()
        is JourneyStopCurrentViewModel.Command.Share -> requireContext().startTextPlainShareActivity("${getString(R.string.journey_stop_current_share_title)}\n${command.seo}")
        is JourneyStopCurrentViewModel.Command.Feedback -> findNavController().navigate(
            R.id.toFeedback, FeedbackFormFragmentArgs(
                source = FeedbackSource.POINT.ordinal,
                sourceId = command.stopId
            ).toBundle()
        )
    }.unit()
}
