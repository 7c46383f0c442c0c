package cz.cd.volnocas.ui.fragment.profile

import cz.cd.volnocas.domain.storage.local.prefs.model.AppUser

/**
 * Selects the user whose login state picks the text colour.
 */
object TextUserSelector : (ProfileState) -> AppUser? by { it.user }
