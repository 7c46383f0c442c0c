/*
 * Maps profile state to the user's email, null without a user or email.
 */
package cz.cd.volnocas.ui.fragment.profile

object EmailSelector : (ProfileState) -> String? by { it.user?.email }
