/*
 * Holds the profile screen's state as an immutable value: the user, notifications, hall of fame,
 * their load errors and a loading flag. Views read the derived properties, which are recomputed
 * from the fields on every read. Updates go through the copy methods at the end, each returning a
 * new state.
 */
package cz.cd.volnocas.ui.fragment.profile

import androidx.annotation.StringRes
import cz.cd.volnocas.R
import cz.cd.volnocas.domain.network.entity.ApiHallOfFame
import cz.cd.volnocas.domain.network.entity.ApiNotificationItem
import cz.cd.volnocas.domain.storage.local.prefs.model.AppUser
import java.io.IOException

data class ProfileState(
    val user: AppUser? = null,
    val notifications: List<ApiNotificationItem>? = null,
    val notificationsError: IOException? = null,
    val hallOfFame: ApiHallOfFame? = null,
    val hallOfFameError: IOException? = null,
    val isLoading: Boolean = false,
) {
    /**
     * True only for a loaded but empty list; null (not loaded, or replaced by an error) gives
     * false.
     */
    val areNotificationsEmpty: Boolean get() = notifications != null && notifications.isEmpty()

    // region Values the profile screen shows, read from the fields above
    val avatarImageUrl: String? get() = user?.imageUrl
    val isOwnerVisible: Boolean get() = LoggedInPredicate(this)
    /**
     * Stored once per instance rather than computed, and as a body property it is not part of
     * equals or copy.
     */
    @StringRes val labelRes: Int = R.string.profile_label_owner
    /**
     * Falls back to email when displayName is null, and gives null when there is no user.
     */
    val mainInfo: String? get() = user?.run { displayName ?: email }
    val aboutMeText: CharSequence get() = EmailSelector(this).orEmpty()
    val isFavoritesNoData: Boolean get() = NotLoggedInPredicate(this)
    val isPointsNoData: Boolean get() = NotLoggedInPredicate(this)

    /**
     * Uses the same predicate as the favorites and points no-data flags, so these three always
     * agree.
     */
    val isSignInLayoutVisible: Boolean get() = NotLoggedInPredicate(this)
    @StringRes val signInLayoutDescription: Int = R.string.profile_description_anonymous
    @StringRes val signInLayoutButtonText: Int = R.string.profile_do_sign_in

    val isContentVisible: Boolean get() = LoggedInPredicate(this)
    val isProgressBarVisible: Boolean get() = LoadingPredicate(this)
    val isMainContentLayoutVisible: Boolean get() = NotLoadingPredicate(this)

    /**
     * Null and empty lists both pick the "none" title, unlike areNotificationsEmpty, which is
     * false for null.
     */
    @get:StringRes val notificationSubTitleTextRes: Int
        get() = if (notifications.isNullOrEmpty()) R.string.profile_notifications_title_none else R.string.profile_notifications_title
    val apiNotificationsItems: List<ApiNotificationItem> get() = notifications.orEmpty()
    val isEmptyNotificationsCardVisible: Boolean get() = NotificationsEmpty(this)
    val isErrorNotificationsVisible: Boolean get() = HasNotificationsError(this)

    val isWallOfFameVisible: Boolean get() = HallOfFameRankPositive(this)
    /**
     * Empty text when the hall of fame, its user rank or the rank name is null.
     */
    val wallOfFameRank: CharSequence get() = hallOfFame?.userRank?.rankName.orEmpty()
    val isWallOfFameBadgeVisible: Boolean get() = HasCompetitionRankPredicate(this)
    val wallOfFameBadge: CharSequence get() = hallOfFame?.competition?.title.orEmpty()
    val isEmptyWallOfFameVisible: Boolean get() = HallOfFameRankMissing(this)
    val isPersonalWallOfFameRankingVisible: Boolean get() = HasUserRankPredicate(this)
    // endregion

    // Loaded data and its error replace each other.
    fun notificationsLoaded(data: List<ApiNotificationItem>) = copy(notifications = data, notificationsError = null)
    /**
     * Clearing the list means apiNotificationsItems reads as empty while the error is set.
     */
    fun notificationsError(e: IOException) = copy(notifications = null, notificationsError = e)

    fun hallOfFameLoaded(data: ApiHallOfFame) = copy(hallOfFame = data, hallOfFameError = null)
    fun hallOfFameError(e: IOException) = copy(hallOfFame = null, hallOfFameError = e)
}
