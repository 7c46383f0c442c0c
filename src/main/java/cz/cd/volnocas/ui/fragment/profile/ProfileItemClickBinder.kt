/*
 * Makes the profile item layout clickable only for a logged-in user, giving it a selectable
 * background and a ProfileItemClickAction listener; otherwise both are cleared.
 */
package cz.cd.volnocas.ui.fragment.profile

import android.view.View
import cz.cd.volnocas.arch.component.StateViewComponent
import cz.cd.volnocas.common.extension.view.selectableBackgroundResource
import cz.cd.volnocas.domain.extension.isLoggedIn
import cz.cd.volnocas.domain.storage.local.prefs.model.AppUser
import org.jetbrains.anko._LinearLayout
import org.jetbrains.anko.backgroundResource

/**
 * Binds click action on profile item
 */
internal class ProfileItemClickBinder(
    private val verticalLayout: _LinearLayout,
    private val scope: StateViewComponent<ProfileState>.ViewScope,
    private val ui: ProfileUI
) : (AppUser?) -> Unit {

    override fun invoke(user: AppUser?) {
        if (user.isLoggedIn) {
            verticalLayout.backgroundResource = scope.ctx.selectableBackgroundResource
            (verticalLayout as View).setOnClickListener(ProfileItemClickAction(ui))
        } else {
            // Background and listener are both reset, so a user who logs out after logging in
            // leaves no stale highlight or click handling.
            verticalLayout.background = null
            verticalLayout.setOnClickListener(null)
        }
    }
}
