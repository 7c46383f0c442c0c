/*
 * Selects the possibly null user from profile state for the points binding.
 */
package cz.cd.volnocas.ui.fragment.profile

import cz.cd.volnocas.domain.storage.local.prefs.model.AppUser

object PointsUserSelector : (ProfileState) -> AppUser? by { it.user }
