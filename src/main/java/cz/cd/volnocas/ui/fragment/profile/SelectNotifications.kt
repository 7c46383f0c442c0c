/*
 * Reads state.notifications directly, so null stays null; this is the same field
 * SelectNotificationItems reads.
 */
package cz.cd.volnocas.ui.fragment.profile

import cz.cd.volnocas.domain.network.entity.ApiNotificationItem

internal object SelectNotifications : Function1<ProfileState, List<ApiNotificationItem>?> {
    override fun invoke(state: ProfileState) = state.notifications
}
