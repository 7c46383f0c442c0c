/*
 * Holds one statistics row's icon and title resources plus its value as a display string.
 */
package cz.cd.volnocas.ui.viewholder.user.trip.statistics

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class UserTripStatisticsItem(
        @DrawableRes val iconRes: Int,
        @StringRes val titleRes: Int,
        val value: String
)
