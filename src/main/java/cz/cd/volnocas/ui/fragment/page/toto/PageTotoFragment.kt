/*
 * Hosts a screen whose view comes from a binder built from PageTotoViewModel, a PageTotoUI factory
 * and a command handler. onCreateView hands view creation to that binder, and commands sent back
 * are routed by type, with the Back navigation command popping the navigation back stack.
 */
package cz.cd.volnocas.ui.fragment.page.toto

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import cz.cd.volnocas.arch.binder.FragmentViewBinder
import cz.cd.volnocas.common.extension.unit
import cz.cd.volnocas.common.extension.view.bind
import cz.ixrelia.common.model.ScreenName

@ScreenName(name = "Page Toto")
class PageTotoFragment : Fragment() {

    /**
     * The binder is set up when the fragment is constructed, so it already exists when
     * onCreateView calls createView on it.
     */
    private val binder: FragmentViewBinder<PageTotoViewModel, PageTotoState, PageTotoViewModel.Command> = bind(
        PageTotoViewModel::class,
        { liveData, eventProcessor -> PageTotoUI(liveData, eventProcessor) },
        this::onCommand
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binder.createView()

    private fun onCommand(command: PageTotoViewModel.Command) {
        when (command) {
            is PageTotoViewModel.Command.Navigation -> onNavigationCommand(command)
        }
    }

    private fun onNavigationCommand(command: PageTotoViewModel.Command.Navigation) {
        when (command) {
            PageTotoViewModel.Command.Navigation.Back -> findNavController().popBackStack().unit()
        }
    }
}
