/*
 * Returns true only for a present, empty list; a null notifications list gives false.
 */
package cz.cd.volnocas.ui.fragment.profile

internal object NotificationsEmpty : Function1<ProfileState, Boolean> {
    override fun invoke(state: ProfileState) = state.notifications?.isEmpty() ?: false
}
