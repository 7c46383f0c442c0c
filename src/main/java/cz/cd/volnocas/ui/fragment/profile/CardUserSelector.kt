/*
 * Selects the possibly null user from profile state for the avatar card size.
 */
package cz.cd.volnocas.ui.fragment.profile

import cz.cd.volnocas.domain.storage.local.prefs.model.AppUser

object CardUserSelector : (ProfileState) -> AppUser? by { it.user }
