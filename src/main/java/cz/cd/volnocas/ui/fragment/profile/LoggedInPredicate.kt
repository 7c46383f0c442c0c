/*
 * True when the state's user, possibly null, counts as logged in.
 */
package cz.cd.volnocas.ui.fragment.profile

import cz.cd.volnocas.domain.extension.isLoggedIn

internal object LoggedInPredicate : (ProfileState) -> Boolean {
    override fun invoke(state: ProfileState): Boolean = state.user.isLoggedIn
}
