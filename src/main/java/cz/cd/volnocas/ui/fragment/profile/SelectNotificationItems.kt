/*
 * Returns the state's notifications list as is, passing null through without filtering.
 */
package cz.cd.volnocas.ui.fragment.profile

import cz.cd.volnocas.domain.network.entity.ApiNotificationItem

internal object SelectNotificationItems : Function1<ProfileState, List<ApiNotificationItem>?> {
    override fun invoke(state: ProfileState) = state.notifications
}
