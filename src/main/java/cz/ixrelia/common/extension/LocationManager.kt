/*
 * Reports whether location is on by querying providers; GPS or network alone suffices, and any
 * exception counts as disabled.
 */
package cz.ixrelia.common.extension

import android.location.LocationManager

fun LocationManager.isProviderEnabledSafe(provider: String): Boolean =
    try {
        isProviderEnabled(provider)
    } catch (anyEx: Exception) {
        false
    }


fun LocationManager.isLocationEnabledCompat(): Boolean {
    return isProviderEnabledSafe(LocationManager.GPS_PROVIDER) ||
            isProviderEnabledSafe(LocationManager.NETWORK_PROVIDER)
}
