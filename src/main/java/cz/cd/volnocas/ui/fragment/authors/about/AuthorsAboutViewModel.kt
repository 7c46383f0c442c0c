/*
 * Starts from an empty AuthorsAboutState and turns UI events into commands.
 * AuthorsAboutUI.Event.Back becomes Command.Navigation.Back, and the fragment handles that by
 * popping the back stack.
 */
package cz.cd.volnocas.ui.fragment.authors.about

import cz.cd.volnocas.arch.ReactiveViewModel

import javax.inject.Inject

class AuthorsAboutViewModel @Inject constructor() : ReactiveViewModel<AuthorsAboutState, AuthorsAboutViewModel.Command>(
    AuthorsAboutState()
) {
    sealed class Command {
        sealed class Navigation : Command() {
            object Back : Navigation()
        }
    }

    override fun onEvent(event: Any) {
        if (event is AuthorsAboutUI.Event) {
            onUIEvent(event)
        } else {
            // Events that are not AuthorsAboutUI events fall through to ReactiveViewModel's own
            // handling.
            super.onEvent(event)
        }
    }

    private fun onUIEvent(event: AuthorsAboutUI.Event) {
        when (event) {
            AuthorsAboutUI.Event.Back -> sendCommand(Command.Navigation.Back)
        }
    }
}
