/*
 * Helpers that resolve theme ripple backgrounds, share plain text and open this app's system
 * settings page. Both background resolvers read a theme attribute into a TypedValue and return its
 * resource id, and the properties below just wrap them. Both goToAppSettings variants build the
 * same intent through settingsIntent and differ only in where the context comes from.
 */
package cz.cd.volnocas.common.extension.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.TypedValue
import androidx.fragment.app.Fragment
import cz.cd.volnocas.common.extension.unit
import org.jetbrains.anko.share

fun Context.getSelectableBackgroundResource(): Int {
    val outValue = TypedValue()
    // resolveRefs=true follows attribute references to the final resource. If the theme lacks the
    // attribute, resourceId stays 0, meaning no resource.
    theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)

    return outValue.resourceId
}

fun Context.getSelectableBackgroundBorderlessResource(): Int {
    val outValue = TypedValue()
    theme.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true)

    return outValue.resourceId
}

fun Context.startTextPlainShareActivity(textToShare: String) {
    share(textToShare).unit()
}

private fun settingsIntent(context: Context): Intent {
    // Create uri link that shows detailed setting for our app only
    val uri: Uri = Uri.fromParts("package", context.packageName, null)

    return Intent().apply {
        // Set action as android.settings.APPLICATION_DETAILS_SETTINGS
        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // Set data as uri which leads to settings page specific for package at hand
        data = uri
    }
}

/**
 * requireContext throws IllegalStateException if the fragment is not attached.
 */
fun Fragment.goToAppSettings() {
    startActivity(settingsIntent(requireContext()))
}

fun Activity.goToAppSettings() {
    startActivity(settingsIntent(this))
}

val Context.selectableBackgroundResource: Int
    @JvmName("selectableBackgroundResource") get() = getSelectableBackgroundResource()

val Context.selectableBackgroundBorderlessResource: Int
    @JvmName("selectableBackgroundBorderlessResource") get() = getSelectableBackgroundBorderlessResource()
