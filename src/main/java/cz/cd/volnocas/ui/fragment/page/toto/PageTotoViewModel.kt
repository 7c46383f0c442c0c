/*
 * Turns the page's single UI event, Back, into a navigation command; the initial PageTotoState is
 * never changed here.
 */
package cz.cd.volnocas.ui.fragment.page.toto

import cz.cd.volnocas.arch.ReactiveViewModel
import javax.inject.Inject

class PageTotoViewModel @Inject constructor() :
    ReactiveViewModel<PageTotoState, PageTotoViewModel.Command>(PageTotoState()) {

    /**
     * Events that are not PageTotoUI.Event go to the base class handler.
     */
    override fun onEvent(event: Any) {
        (event as? PageTotoUI.Event)?.let { onUIEvent(it) }
            ?: super.onEvent(event)
    }

    private fun onUIEvent(event: PageTotoUI.Event) = when (event) {
        PageTotoUI.Event.Back -> sendCommand(Command.Navigation.Back)
    }

    sealed class Command {
        sealed class Navigation : Command() {
            object Back : Navigation()
        }
    }
}
