package cz.cd.volnocas.ui.fragment.profile

import cz.cd.volnocas.domain.storage.local.prefs.model.AppUser

/**
 * Returns user from state for the icon binding; passes the user through so that null still reaches
 * isLoggedIn.
 */
object IconUserSelector : (ProfileState) -> AppUser? by { it.user }
