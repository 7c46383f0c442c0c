/*
 * Holds the immutable state of the landing page. Data and error both null means loading. Each
 * transition returns a copy that keeps labelContainer.
 */
package cz.cd.volnocas.ui.fragment.user.notification

import cz.cd.volnocas.domain.model.TripLabel
import cz.cd.volnocas.domain.network.entity.ApiNotificationItem
import java.io.IOException

data class LandingPageState(
  val data: List<ApiNotificationItem>? = null,
  val loadError: IOException? = null,
  val labelContainer: List<TripLabel>? = null,
) {
  fun loadError(e: IOException): LandingPageState =
    copy(data = null, loadError = e)

  fun dataLoaded(data: List<ApiNotificationItem>): LandingPageState =
    copy(data = data, loadError = null)

  fun onLoadStart() = copy(data = null, loadError = null)

  fun isLoading() = data == null && loadError == null

  /**
   * Data that is not null but empty counts as loaded and empty, which differs from loading.
   */
  fun isEmpty() = data != null && data.isEmpty()
}
