/*
 * Hosts the user trip statistics screen. The binder links UserTripStatisticsViewModel, a
 * UserTripStatisticsUI built from the state LiveData and event processor, and onCommand as the
 * command handler; onCreateView only asks it for the view. Commands come back through onCommand:
 * Close pops the navigation back stack, and LoadError hands its IOException to reportNetworkError.
 */
package cz.cd.volnocas.ui.fragment.user.trip.statistics

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import cz.cd.volnocas.arch.binder.FragmentViewBinder
import cz.cd.volnocas.common.extension.unit
import cz.cd.volnocas.common.extension.view.bind
import cz.cd.volnocas.domain.extension.reportNetworkError
import cz.ixrelia.common.model.ScreenName

@ScreenName("User Trip Statistics")
class UserTripStatisticsFragment : Fragment() {

    private val binder: FragmentViewBinder<UserTripStatisticsViewModel, UserTripStatisticsState, UserTripStatisticsViewModel.Command> =
        bind<UserTripStatisticsViewModel, UserTripStatisticsState, UserTripStatisticsViewModel.Command>(
            UserTripStatisticsViewModel::class,
            { liveData, eventProcessor -> UserTripStatisticsUI(liveData, eventProcessor) },
            ::onCommand,
        )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binder.createView()

    /**
     * Used as an expression over the sealed Command, so the when must stay exhaustive: a new
     * Command subclass will not compile until it gets a branch here.
     */
    private fun onCommand(command: UserTripStatisticsViewModel.Command) = when (command) {
        is UserTripStatisticsViewModel.Command.Navigation -> onNavigationCommand(command)
        is UserTripStatisticsViewModel.Command.LoadError -> reportNetworkError(command.e)
    }

    private fun onNavigationCommand(command: UserTripStatisticsViewModel.Command.Navigation) {
        when (command) {
            UserTripStatisticsViewModel.Command.Navigation.Close -> findNavController().popBackStack().unit()
        }
    }
}
