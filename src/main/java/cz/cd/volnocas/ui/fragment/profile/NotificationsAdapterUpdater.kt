package cz.cd.volnocas.ui.fragment.profile

import cz.cd.volnocas.domain.adapter.ApiNotificationsAdapter
import cz.cd.volnocas.domain.network.entity.ApiNotificationItem

internal class NotificationsAdapterUpdater(
    private val dataAdapter: ApiNotificationsAdapter,
    private val maxNotificationItems: Int,
) : Function1<List<ApiNotificationItem>?, Unit> {
    override fun invoke(notifications: List<ApiNotificationItem>?) {
        // Caps the list at maxNotificationItems; for example, 12 items with a cap of 5 shows the
        // first 5. Null reaches the adapter as null.
        dataAdapter.data = notifications?.take(maxNotificationItems)
    }
}
