/*
 * Shows a long Snackbar with a readable message for a network IOException; nothing is shown while
 * the fragment has no view.
 */
package cz.cd.volnocas.domain.extension

import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.Snackbar.LENGTH_LONG
import java.io.IOException

fun Fragment.reportNetworkError(exception: IOException) {
    view?.let {
        Snackbar.make(it, exception.getReadableMessage(requireContext()), LENGTH_LONG).apply { show() }
    }
}
