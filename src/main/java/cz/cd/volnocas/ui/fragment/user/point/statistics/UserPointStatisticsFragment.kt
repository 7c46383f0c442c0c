/*
 * Shows the user points statistics screen by handing its view to a binder built from the view
 * model class, a factory that builds UserPointStatisticsUI from live data and an event processor,
 * and onCommand as the command callback. Commands then take one of three paths: Close pops the
 * navigation back stack, while load and transfer failures both go to reportNetworkError.
 */
package cz.cd.volnocas.ui.fragment.user.point.statistics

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
import cz.cd.volnocas.ui.fragment.user.point.statistics.UserPointStatisticsViewModel.Command
import cz.ixrelia.common.model.ScreenName

@ScreenName(name = "User Points Statistics")
class UserPointStatisticsFragment : Fragment() {

    /**
     * Created as a property initializer, so the binder already exists when onCreateView calls
     * createView on it.
     */
    private val binder: FragmentViewBinder<UserPointStatisticsViewModel, UserPointStatisticsState, Command> = bind(
        UserPointStatisticsViewModel::class,
        { liveData, eventProcessor -> UserPointStatisticsUI(liveData, eventProcessor) },
        ::onCommand,
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = binder.createView()

    private fun onCommand(command: Command) = when (command) {
        is Command.Navigation -> onNavigationCommand(command)
        is Command.LoadError -> reportNetworkError(command.e)
        is Command.TransferError -> reportNetworkError(command.e)
    }

    private fun onNavigationCommand(command: Command.Navigation) = when (command) {
        Command.Navigation.Close -> findNavController().popBackStack().unit()
    }
}
