/*
 * Returns true when notifications exceed maxNotificationItems, e.g. 6 items with a cap of 5; 5
 * items or a null list give false.
 */
package cz.cd.volnocas.ui.fragment.profile

internal class HasMoreNotifications(private val maxNotificationItems: Int) : Function1<ProfileState, Boolean> {
    override fun invoke(state: ProfileState) = state.notifications?.size?.let { it > maxNotificationItems } ?: false
}
