/*
 * Maps profile state to whether its possibly null user counts as logged in.
 */
package cz.cd.volnocas.ui.fragment.profile

import cz.cd.volnocas.domain.extension.isLoggedIn

object LoggedInSelector : (ProfileState) -> Boolean by { it.user.isLoggedIn }
