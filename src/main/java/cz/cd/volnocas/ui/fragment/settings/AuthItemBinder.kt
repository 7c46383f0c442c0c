package cz.cd.volnocas.ui.fragment.settings

import cz.cd.volnocas.R
import cz.cd.volnocas.domain.storage.local.prefs.model.AppUser
import cz.cd.volnocas.domain.view.ItemSettingsView
import org.jetbrains.anko.setTextResource

/**
 * Binds an user auth item data to the [ItemSettingsView]. Click handler is also appended to support login/logout
 */
internal class AuthItemBinder(private val itemSettingsView: ItemSettingsView, private val ui: SettingsUI) : (AppUser?) -> Unit {
    override fun invoke(user: AppUser?) {
        // A null user means nobody is logged in, so the item offers login; any non-null user gets
        // logout.
        if (user == null) {
            itemSettingsView.tvTitle.setTextResource(R.string.settings_login)
            // Each call replaces the previous listener, so rebinding after a user change swaps the
            // action too.
            itemSettingsView.setOnClickListener(LoginClickAction(ui))
        } else {
            itemSettingsView.tvTitle.setTextResource(R.string.settings_logout)
            itemSettingsView.setOnClickListener(LogoutClickAction(ui))
        }
    }
}
