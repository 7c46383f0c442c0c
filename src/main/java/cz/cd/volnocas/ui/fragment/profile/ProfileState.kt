package cz.cd.volnocas.ui.fragment.profile

import cz.cd.volnocas.domain.network.entity.ApiHallOfFame
import cz.cd.volnocas.domain.network.entity.ApiNotificationItem
import cz.cd.volnocas.domain.storage.local.prefs.model.AppUser
import java.io.IOException

/**
 * Immutable screen state; each update returns a new copy.
 */
data class ProfileState(
    val user: AppUser? = null,
    val notifications: List<ApiNotificationItem>? = null,
    val notificationsError: IOException? = null,
    val hallOfFame: ApiHallOfFame? = null,
    val hallOfFameError: IOException? = null,
    val isLoading: Boolean = false,
) {
    /**
     * Null means not loaded yet or failed, so this is true only after a successful load that
     * returned no items, which lets an empty state differ from loading or error.
     */
    val areNotificationsEmpty: Boolean get() = notifications != null && notifications.isEmpty()

    // Loaded data and its error replace each other.
    fun notificationsLoaded(data: List<ApiNotificationItem>) = copy(notifications = data, notificationsError = null)
    fun notificationsError(e: IOException) = copy(notifications = null, notificationsError = e)

    fun hallOfFameLoaded(data: ApiHallOfFame) = copy(hallOfFame = data, hallOfFameError = null)
    /**
     * Clears stale data so an error never shows beside old results.
     */
    fun hallOfFameError(e: IOException) = copy(hallOfFame = null, hallOfFameError = e)
}
