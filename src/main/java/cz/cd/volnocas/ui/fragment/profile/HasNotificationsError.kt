/*
 * Returns true whenever the state holds any non-null notificationsError.
 */
package cz.cd.volnocas.ui.fragment.profile

internal object HasNotificationsError : Function1<ProfileState, Boolean> {
    override fun invoke(state: ProfileState) = state.notificationsError != null
}
