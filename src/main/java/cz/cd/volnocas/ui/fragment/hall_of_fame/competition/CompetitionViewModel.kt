/*
 * Keeps the detail screen's state and maps incoming events to state changes or navigation
 * commands. Fragment events update the state, UI events become Close or OpenLink commands, and any
 * other event goes to the base class.
 */
package cz.cd.volnocas.ui.fragment.hall_of_fame.competition

import androidx.lifecycle.viewModelScope

import cz.cd.volnocas.arch.ReactiveViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch

class CompetitionViewModel @Inject constructor() :
    ReactiveViewModel<CompetitionState, CompetitionViewModel.Command>(CompetitionState()) {

    override fun onEvent(event: Any) = when (event) {
        is CompetitionFragment.Event -> onFragmentEvent(event)
        is CompetitionUI.Event -> onUIEvent(event)
        else -> super.onEvent(event)
    }

    private fun onFragmentEvent(event: CompetitionFragment.Event) {
        // Launched in viewModelScope, so a pending update is cancelled when the view model is
        // cleared.
        viewModelScope.launch {
            when (event) {
                is CompetitionFragment.Event.Init ->
                    state.updateCo { copy(competition = event.apiCompetition) }
            }
        }
    }

    /**
     * The URL is forwarded unchanged, and CompetitionFragment parses it when opening the browser.
     */
    private fun onUIEvent(event: CompetitionUI.Event) = when (event) {
        CompetitionUI.Event.Close -> sendCommand(Command.Navigation.Close)
        is CompetitionUI.Event.OpenLink -> sendCommand(Command.Navigation.OpenLink(event.url))
    }

    sealed class Command {
        sealed class Navigation : Command() {
            object Close : Navigation()
            class OpenLink(val url: String) : Navigation()
        }
    }
}
