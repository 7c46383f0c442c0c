/*
 * Shows the given error view only while the form state's network connection error flag is set.
 */
package cz.cd.volnocas.ui.fragment.feedback.form

import android.view.View

class ErrorStateVisibility(private val errorStateView: View) : (Boolean) -> Unit {

    override fun invoke(hasNetworkConnectionError: Boolean) {
        errorStateView.visibility = if (hasNetworkConnectionError) View.VISIBLE else View.GONE
    }
}
