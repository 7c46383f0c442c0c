/*
 * Makes the vertical layout a tappable row that sends the Points event for a logged-in user, and
 * strips its background and click listener otherwise.
 */
package cz.cd.volnocas.ui.fragment.profile

import cz.cd.volnocas.arch.component.StateViewComponent
import cz.cd.volnocas.common.extension.view.getSelectableBackgroundResource
import cz.cd.volnocas.domain.extension.isLoggedIn
import cz.cd.volnocas.domain.storage.local.prefs.model.AppUser
import org.jetbrains.anko._LinearLayout

class LayoutClickBinder(
    private val verticalLayout: _LinearLayout,
    private val scope: StateViewComponent<ProfileState>.ViewScope,
    private val ui: ProfileUI
) : (AppUser?) -> Unit by { user ->
    when (user.isLoggedIn) {
        // The selectable background comes from the context's theme, so the row shows touch
        // feedback.
        true -> {
            verticalLayout.setBackgroundResource(scope.ctx.getSelectableBackgroundResource())
            verticalLayout.setOnClickListener { ui.sendEvent(ProfileUI.Event.Points) }
        }

        // isLoggedIn takes the nullable user, so a null user lands here and the row stops reacting
        // to taps.
        false -> {
            verticalLayout.background = null
            verticalLayout.setOnClickListener(null)
        }
    }
}
