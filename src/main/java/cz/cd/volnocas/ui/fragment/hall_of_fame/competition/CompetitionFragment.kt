/*
 * Shows one competition passed in as a navigation argument, and turns view-model commands into
 * navigation. In onCreate the fragment sends an Init event with the argument through the binder to
 * CompetitionViewModel. CompetitionUI gets the state and an event processor. Commands come back
 * through onCommand, which either pops the back stack or opens a link in a browser.
 */
package cz.cd.volnocas.ui.fragment.hall_of_fame.competition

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
import cz.cd.volnocas.common.extension.unit
import cz.cd.volnocas.common.extension.view.bind
import cz.cd.volnocas.domain.network.entity.ApiCompetition
import cz.cd.volnocas.ui.fragment.hall_of_fame.competition.CompetitionViewModel.Command
import cz.cd.volnocas.ui.fragment.hall_of_fame.competition.CompetitionViewModel.Command.Navigation
import cz.ixrelia.common.delegate.LazyArgsDelegate
import cz.ixrelia.common.model.ScreenName

@ScreenName(name = "Hall of Fame - Competition Detail")
class CompetitionFragment : Fragment() {

    private val args: CompetitionFragmentArgs by LazyArgsDelegate(CompetitionFragmentArgs::class, null)

    private val binder: FragmentViewBinder<CompetitionViewModel, CompetitionState, Command> = bind(
        CompetitionViewModel::class,
        { liveData, eventProcessor -> CompetitionUI(liveData, eventProcessor) },
        ::onCommand
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Sent in onCreate, before onCreateView asks the binder for the view.
        binder.sendEvent(Event.Init(args.apiCompetition))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binder.createView()
    }

    /**
     * The when is an expression over a sealed hierarchy, so it must cover every Navigation command
     * and a new command type fails to compile until it gets a branch here.
     */
    private fun onCommand(command: Command) = when (command) {
        Navigation.Close -> findNavController().popBackStack().unit()
        is Navigation.OpenLink -> goToBrowser(command.url)
    }

    private fun goToBrowser(url: String) {
        val webpage = Uri.parse(url)
        val browserIntent = Intent(Intent.ACTION_VIEW, webpage)

        // Without a matching activity, startActivity would throw ActivityNotFoundException, so a
        // snackbar asks for a browser instead.
        if (browserIntent.resolveActivity(requireContext().packageManager) != null) {
            startActivity(browserIntent)
        } else {
            // view is null when the fragment has no view, and then no message is shown.
            view?.let {
                Snackbar.make(it, R.string.competition_browser_required, Snackbar.LENGTH_SHORT).show()
            }
        }
    }

    sealed class Event {
        class Init(val apiCompetition: ApiCompetition) : Event()
    }
}
