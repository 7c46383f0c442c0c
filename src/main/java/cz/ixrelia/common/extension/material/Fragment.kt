package cz.ixrelia.common.extension.material

import android.content.Intent

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

import com.google.android.material.snackbar.Snackbar

import cz.ixrelia.common.extension.resolveActivity

/**
 * Resolve if Intent is resolvable and launch it. If not display error
 */
fun Fragment.tryStartActivity(
    intent: Intent,
    @StringRes errorRes: Int?
) {
    // With a null errorRes an unresolvable intent is dropped silently, nothing is started or
    // shown.
    if (intent.resolveActivity(this) != null) startActivity(intent)
    else if (errorRes != null) tryShowSnackbar(errorRes)
}

/**
 * Resolve if Intent is resolvable and launch it. If not display error
 */
fun Fragment.tryStartActivityForResult(
    intent: Intent,
    requestCode: Int,
    @StringRes errorRes: Int?
) {
    // Checking first avoids starting an intent no activity can handle; the result arrives in
    // onActivityResult under requestCode.
    if (intent.resolveActivity(this) != null) startActivityForResult(
        intent,
        requestCode
    )
    else if (errorRes != null) tryShowSnackbar(errorRes)
}

/**
 * Show basic [Snackbar] containing message if fragment has a view
 */
fun Fragment.tryShowSnackbar(@StringRes errorRes: Int, duration: Int = Snackbar.LENGTH_LONG) {
    // Before onCreateView or after the view is destroyed, view is null and no snackbar is shown.
    view?.also { Snackbar.make(it, errorRes, duration).show() }
}
