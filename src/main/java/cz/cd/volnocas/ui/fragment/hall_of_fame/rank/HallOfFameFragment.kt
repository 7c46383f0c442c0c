/*
 * Runs the hall of fame screen: a binder built from the view model class, the UI constructor and
 * onCommand supplies the view and sends commands back here. On creation the navigation arguments
 * go to the view model as an Init event, and a back handler is registered. Network errors are
 * reported, and navigation commands either share a competition link, open a competition or leave
 * the screen. Leaving by back press, Close or Finish all goes through proceedBackButton, so a
 * screen opened with a change leads to the feedback prompt instead of being popped.
 */
package cz.cd.volnocas.ui.fragment.hall_of_fame.rank

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import cz.cd.volnocas.common.extension.view.bind
import cz.cd.volnocas.domain.extension.reportNetworkError
import cz.cd.volnocas.domain.manager.ShareIntents
import cz.cd.volnocas.domain.model.HallOfFameChange
import cz.cd.volnocas.domain.network.entity.ApiHallOfFame
import cz.cd.volnocas.ui.fragment.hall_of_fame.rank.HallOfFameViewModel.Command
import cz.ixrelia.common.delegate.LazyArgsDelegate
import cz.ixrelia.common.model.ScreenName

@ScreenName("Hall of Fame")
class HallOfFameFragment : Fragment() {

    private val binder = bind(
        HallOfFameViewModel::class,
        ::HallOfFameUI,
        ::onCommand
    )

    private val args by LazyArgsDelegate(HallOfFameFragmentArgs::class, null)

    sealed class Event {

        class Init(val item: ApiHallOfFame?, val change: HallOfFameChange?) : Event()
    }

    /**
     * Fragment lifecycle methods
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sent in onCreate, so it runs again each time the fragment is recreated; either argument
        // may be null.
        binder.sendEvent(Event.Init(args.hallOfFame,args.hallOfFameChange))
        init()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binder.createView()
    }

    /**
     * View binder method
     */

    private fun onCommand(command: Command) {
        when (command) {
            is Command.Navigation -> onNavigationCommand(command)
            is Command.NetworkError -> this.reportNetworkError(command.e)
        }
    }

    private fun onNavigationCommand(command: Command.Navigation) {
        when (command) {
            // Close and Finish take the same exit as the system back button.
            Command.Navigation.Close -> this.proceedBackButton()
            Command.Navigation.Finish -> this.proceedBackButton()
            is Command.Navigation.Share -> startActivity(
                ShareIntents.createShareCompetitionIntent(
                    requireContext(),
                    command.competition.url
                )
            )
            is Command.Navigation.ToCompetitionDetail -> {
                val toCompetitionAction = HallOfFameFragmentDirections
                    .toCompetition(command.competition)
                findNavController().navigate(toCompetitionAction)
            }
        }
    }

    private fun init() {
        // The callback is tied to this fragment's lifecycle, so it is active only while the
        // fragment is started and is removed when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                proceedBackButton()
            }
        })
    }

    private fun proceedBackButton() {
        val change = args.hallOfFameChange
        // With a change whose tripId is 12, the feedback prompt opens with tripId 12; without a
        // change, this screen is popped.
        if (change == null) this.goBack()
        else this.goToFeedbackPrompt(change.tripId)
    }

    private fun goBack() {
        findNavController().popBackStack()
    }

    private fun goToFeedbackPrompt(tripId: Int) {
        val directions = HallOfFameFragmentDirections.toFeedbackPrompt(tripId)
        findNavController().navigate(directions)
    }
}
