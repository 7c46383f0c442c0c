/*
 * Hosts the login screen, with its view and view model wired by the bind helper. Commands from the
 * view model arrive in onCommand. Back and a successful login both just pop the back stack. Either
 * error kind first shows a long toast and then pops.
 */
package cz.cd.volnocas.ui.fragment.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import cz.cd.volnocas.common.extension.unit
import cz.cd.volnocas.common.extension.view.bind
import cz.cd.volnocas.domain.extension.getReadableMessage
import cz.ixrelia.common.model.ScreenName

@ScreenName("Login")
class LoginFragment : Fragment() {

    private val binder = bind(
        viewModelClass = LoginViewModel::class,
        uiFactory = ::LoginUI,
        componentHandler = ::onCommand,
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binder.createView()
    }

    /**
     * The two error kinds get their text differently: getUserMessage for LoginError and
     * getReadableMessage for server errors, both with the current context.
     */
    internal fun onCommand(command: LoginViewModel.Command) = when (command) {
        is LoginViewModel.Command.Back -> findNavController().popBackStack()
        is LoginViewModel.Command.LoggedIn -> findNavController().popBackStack()
        is LoginViewModel.Command.LoginError -> navigateWithError(command.e.getUserMessage(requireContext()))
        is LoginViewModel.Command.LoginToServerError -> navigateWithError(readableMessage = command.e.getReadableMessage(requireContext()))
    }.unit()

    /**
     * Shows the message, then leaves the screen the same way Back does.
     */
    private fun navigateWithError(readableMessage: String) {
        Toast.makeText(requireActivity(), readableMessage, Toast.LENGTH_LONG).show()
        findNavController().popBackStack()
    }
}
