/*
 * Chooses which one of four listener callbacks fires for a runtime permission. Below API 23, or
 * when already granted, the answer is granted. Otherwise the rationale check runs first, then a
 * first-ask flag kept per permission in private preferences. The first-ask path clears that flag,
 * so later calls that are neither granted nor due a rationale report disabled.
 */
package cz.ixrelia.common.manager

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment

object PermissionManager {

    /**
     * Keys in this file are the permission strings themselves, and each holds the first-ask flag.
     */
    private const val PREFERENCES_NAME = "permissions"

    private fun getPreferences(context: Context): SharedPreferences =
            context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * Runtime permissions start at API 23 (M); below it both overloads report granted.
     */
    private fun shouldAskPermission() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    private fun shouldAskPermission(context: Context, permission: String): Boolean =
        shouldAskPermission() && isPermitted(context, permission).not()

    fun isPermitted(context: Context, permission: String): Boolean =
        ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * Example: on the first call with nothing granted and no rationale, the stored flag defaults
     * to true, so it is saved as false and onPermissionAsk fires.
     */
    fun checkPermission(activity: Activity, permission: String, listener: PermissionAskListener) = when {
        shouldAskPermission(activity, permission).not() -> listener.onPermissionGranted()
        ActivityCompat.shouldShowRequestPermissionRationale(activity, permission) ->
            listener.onPermissionPreviouslyDenied()
        isFirstTimeAskingPermission(activity, permission) -> {
            // The flag is cleared before the callback runs, so it is spent even if the listener
            // never shows the request.
            firstTimeAskingPermission(activity, permission, false)
            listener.onPermissionAsk()
        }
        else -> listener.onPermissionDisabled()
    }

    fun checkPermission(fragment: Fragment, permission: String, listener: PermissionAskListener) = when {
        // Requires an attached fragment: context!! throws when it has no context.
        shouldAskPermission(fragment.context!!, permission).not() -> listener.onPermissionGranted()
        // Uses the fragment's own rationale check instead of ActivityCompat's.
        fragment.shouldShowRequestPermissionRationale(permission) -> listener.onPermissionPreviouslyDenied()
        else -> when {
            isFirstTimeAskingPermission(fragment.context!!, permission) -> {
                firstTimeAskingPermission(fragment.context!!, permission, false)
                listener.onPermissionAsk()
            }
            else -> listener.onPermissionDisabled()
        }
    }

    private fun firstTimeAskingPermission(context: Context, permission: String, isFirstTime: Boolean) {
        val sharedPreference = getPreferences(context)
        // apply writes to disk in the background, but the in-memory preferences return the new
        // value to the next read.
        sharedPreference.edit().putBoolean(permission, isFirstTime).apply()
    }

    private fun isFirstTimeAskingPermission(context: Context, permission: String): Boolean {
        // A missing key defaults to true, so a permission that was never stored counts as a first
        // ask.
        return getPreferences(context).getBoolean(permission, true)
    }

    /**
     * Exactly one of these methods fires per checkPermission call.
     */
    interface PermissionAskListener {
        fun onPermissionAsk()
        fun onPermissionPreviouslyDenied()
        fun onPermissionDisabled()
        fun onPermissionGranted()
    }
}
