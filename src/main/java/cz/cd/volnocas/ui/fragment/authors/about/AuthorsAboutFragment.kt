/*
 * Hosts the about-authors screen. The binder is given AuthorsAboutViewModel, a factory that builds
 * AuthorsAboutUI from the state LiveData and event processor, and onCommand as the receiver for
 * the view model's commands. The only command, Navigation.Back, pops the navigation back stack.
 */
package cz.cd.volnocas.ui.fragment.authors.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import cz.cd.volnocas.common.extension.unit
import cz.cd.volnocas.common.extension.view.bind
import cz.cd.volnocas.ui.fragment.authors.about.AuthorsAboutViewModel.Command
import cz.ixrelia.common.model.ScreenName

@ScreenName(name = "About Authors")
class AuthorsAboutFragment : Fragment() {

    private val binder = bind(
        AuthorsAboutViewModel::class,
        { liveData, eventProcessor ->
            AuthorsAboutUI(liveData, eventProcessor)
        },
        this::onCommand
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binder.createView()
    }

    private fun onCommand(command: Command) {
        when (command) {
            is Command.Navigation -> onNavigationCommand(command)
        }
    }

    /**
     * The body is a when expression over the sealed Navigation type, so it must be exhaustive. A
     * new Navigation subclass will not compile until it is handled here.
     */
    private fun onNavigationCommand(command: Command.Navigation) = when (command) {
        Command.Navigation.Back -> findNavController().popBackStack().unit()
    }
}
