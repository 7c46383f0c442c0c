package cz.cd.volnocas.ui.fragment.profile

import cz.cd.volnocas.domain.storage.local.prefs.model.AppUser

/**
 * Returns user from state: selects the user whose login state picks the text colour.
 */
object TextUserSelector : (ProfileState) -> AppUser? by { it.user }
