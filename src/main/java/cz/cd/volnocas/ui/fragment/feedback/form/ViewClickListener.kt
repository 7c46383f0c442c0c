/*
 * Wraps a function as a View click listener, passing the clicked view and discarding the result.
 */
package cz.cd.volnocas.ui.fragment.feedback.form

import android.view.View

class ViewClickListener(
    private val function: (View) -> Any?
) : View.OnClickListener {
    override fun onClick(view: View) {
        function(view)
    }
}
