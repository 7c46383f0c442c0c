/*
 * Helpers for an Activity: passing back presses to fragments, reading the theme's action bar size,
 * hiding the soft keyboard and building a success ActivityResult.
 */
package cz.ixrelia.common.extension

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import cz.ixrelia.common.model.ActivityResult
import cz.ixrelia.common.ui.BackPressedDelegate

@SuppressLint("RestrictedApi")
fun AppCompatActivity.childHandleBackPressed(): Boolean {
    // With a primary navigation fragment, only its child with the same id is asked, and false is
    // returned if it declines. Only without one are top-level fragments tried, and any stops at
    // the first that returns true.
    return supportFragmentManager.primaryNavigationFragment?.let { fragment ->
        fragment.childFragmentManager
            .findFragmentById(fragment.id)?.asSafe<BackPressedDelegate>()
            ?.onBackPressed() ?: false
    } ?: supportFragmentManager.fragments.any { fragment ->
        fragment.asSafe<BackPressedDelegate>()?.onBackPressed() ?: false
    }
}

fun Activity.getActionBarSize(): Int? {
    val styledAttr =
        theme?.obtainStyledAttributes(intArrayOf(android.R.attr.actionBarSize))
    // Size in pixels, truncated to Int; null when the theme is null.
    val size = styledAttr?.getDimension(0, 0.0F)?.toInt()

    styledAttr?.recycle()
    return size
}

fun Activity.hideKeyboard() {
    // Does nothing when no view has focus.
    currentFocus?.let {
        ContextCompat.getSystemService(this, InputMethodManager::class.java)
            ?.hideSoftInputFromWindow(it.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }
}

fun Activity.successResult(data: Bundle? = null) = ActivityResult(
    this::class,
    Activity.RESULT_OK,
    data = data
)
