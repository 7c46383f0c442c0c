/*
 * Handles the intro screen's events in two steps. A catalog click hides the intro, marks it as
 * passed in preferences and sends CheckPermission to the view. Once the fragment reports the check
 * is done, location tracking is told about the new permissions and Continue navigation is sent.
 */
package cz.cd.volnocas.ui.fragment.intro

import androidx.lifecycle.viewModelScope
import cz.cd.volnocas.arch.ReactiveViewModel
import cz.cd.volnocas.domain.manager.LocationLiveData
import cz.cd.volnocas.domain.storage.local.prefs.AppDataPrefsManager
import javax.inject.Inject
import kotlinx.coroutines.launch

class IntroViewModel @Inject constructor(
    private val appDataPrefsManager: AppDataPrefsManager,
    private val locationLiveDataActiveHolder: LocationLiveData.ActiveHolder
) : ReactiveViewModel<IntroState, IntroViewModel.Command>(IntroState()) {

    override fun onEvent(event: Any) = when (event) {
        is IntroFragment.Event.OnPermissionChecked -> {
            // Called before Continue, so the location holder learns about any permission change
            // before the next screen.
            locationLiveDataActiveHolder.onPermissionsUpdated()
            sendCommand(Command.Navigation.Continue)
        }
        is IntroUI.Event -> onIntroEvent(event)
        else -> super.onEvent(event)
    }

    private fun onIntroEvent(event: IntroUI.Event) {
        viewModelScope.launch {
            // Every other IntroUI event is ignored.
            if (event == IntroUI.Event.ToCatalogClick) {
                state.updateCo {
                    copy(introVisible = false)
                }
                appDataPrefsManager.isIntroPassed = true
                sendCommand(Command.CheckPermission)
            }
        }
    }

    sealed class Command {

        object CheckPermission : Command()

        sealed class Navigation : Command() {
            object Continue: Navigation()
        }

    }

}
