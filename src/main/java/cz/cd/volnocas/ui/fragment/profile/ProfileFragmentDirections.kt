/*
 * Builds the navigation actions that leave the profile screen, each as a NavDirections pairing an
 * action id with an argument Bundle. Actions without arguments use ActionOnlyNavDirections. The
 * landing page and hall of fame actions use private data classes that pack optional values under
 * fixed keys. Instances are created only through the companion functions, because the constructor
 * is private.
 */
package cz.cd.volnocas.ui.fragment.profile

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import cz.cd.volnocas.R
import cz.cd.volnocas.domain.model.HallOfFameChange
import cz.cd.volnocas.domain.network.entity.ApiHallOfFame
import cz.cd.volnocas.domain.network.entity.ApiNotificationItem

import java.io.Serializable

class ProfileFragmentDirections private constructor() {
  private data class ToLandingPage(
    val apiNotificationItem: ApiNotificationItem? = null,
    val items: Array<ApiNotificationItem>? = null
  ) : NavDirections {
    override val actionId: Int = R.id.toLandingPage

    /**
     * The Bundle is rebuilt on every read. The item is stored as Parcelable if its class
     * implements Parcelable, otherwise as Serializable, and is omitted if its class is neither. A
     * null item is still written under its key.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(ApiNotificationItem::class.java)) {
        result.putParcelable("apiNotificationItem", this.apiNotificationItem as
            Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(ApiNotificationItem::class.java)) {
        result.putSerializable("apiNotificationItem", this.apiNotificationItem as
            Serializable?)
      }
      // The array is written as is, so a null array becomes a null entry under items.
      result.putParcelableArray("items", this.items)
      return result
    }
  }

  private data class ToHallOfFame(
    val hallOfFame: ApiHallOfFame? = null,
    val hallOfFameChange: HallOfFameChange? = null
  ) : NavDirections {
    override val actionId: Int = R.id.toHallOfFame

    /**
     * Uses the same packing rule as the landing page. When only hallOfFame is supplied, as
     * ProfileFragment does, hallOfFameChange is written as null.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(ApiHallOfFame::class.java)) {
        result.putParcelable("hallOfFame", this.hallOfFame as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(ApiHallOfFame::class.java)) {
        result.putSerializable("hallOfFame", this.hallOfFame as Serializable?)
      }
      if (Parcelable::class.java.isAssignableFrom(HallOfFameChange::class.java)) {
        result.putParcelable("hallOfFameChange", this.hallOfFameChange as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(HallOfFameChange::class.java)) {
        result.putSerializable("hallOfFameChange", this.hallOfFameChange as Serializable?)
      }
      return result
    }
  }

  companion object {
    fun toSettings(): NavDirections = ActionOnlyNavDirections(R.id.toSettings)

    fun toLogin(): NavDirections = ActionOnlyNavDirections(R.id.toLogin)

    fun toFavoriteList(): NavDirections = ActionOnlyNavDirections(R.id.toFavoriteList)

    fun toUserPointsStatistics(): NavDirections = ActionOnlyNavDirections(R.id.toUserPointsStatistics)

    fun toDownloadedTrips(): NavDirections = ActionOnlyNavDirections(R.id.toDownloadedTrips)

    /**
     * Both parameters are optional, so callers pass one by name and the other stays null.
     */
    fun toLandingPage(apiNotificationItem: ApiNotificationItem? = null,
        items: Array<ApiNotificationItem>? = null): NavDirections = ToLandingPage(apiNotificationItem, items)

    fun toHallOfFame(hallOfFame: ApiHallOfFame? = null, hallOfFameChange: HallOfFameChange? =
        null): NavDirections = ToHallOfFame(hallOfFame, hallOfFameChange)
  }
}
