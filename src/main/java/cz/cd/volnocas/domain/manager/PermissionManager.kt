package cz.cd.volnocas.domain.manager

import android.Manifest
import android.content.Context
import javax.inject.Inject

/**
 * Answers from the app context which runtime permissions are granted now.
 */
class PermissionManager @Inject constructor(
    private val context: Context
) {
    /**
     * Either fine or coarse location is enough.
     */
    fun hasLocationPermission(): Boolean =
        cz.ixrelia.common.manager.PermissionManager.isPermitted(context, Manifest.permission.ACCESS_FINE_LOCATION) ||
            cz.ixrelia.common.manager.PermissionManager.isPermitted(context, Manifest.permission.ACCESS_COARSE_LOCATION)
}
