/*
 * Selects the possibly null user from profile state for the favorites binding.
 */
package cz.cd.volnocas.ui.fragment.profile

import cz.cd.volnocas.domain.storage.local.prefs.model.AppUser

object FavoritesUserSelector : (ProfileState) -> AppUser? by { it.user }
