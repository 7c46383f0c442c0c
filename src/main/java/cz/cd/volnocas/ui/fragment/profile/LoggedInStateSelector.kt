package cz.cd.volnocas.ui.fragment.profile

import cz.cd.volnocas.domain.extension.isLoggedIn

/**
 * Return whether user is logged in.
 */
object LoggedInStateSelector : (ProfileState) -> Boolean by { it.user.isLoggedIn }
