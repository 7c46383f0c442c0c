package cz.cd.volnocas.ui.fragment.settings

import android.view.View

/**
 *  [ClickListenerAdapter] wraps a function as a click listener
 */
class ClickListenerAdapter(private val function: (View) -> Unit) : View.OnClickListener {
    /**
     * Passes the clicked view straight to the wrapped function.
     */
    override fun onClick(view: View) {
        return function(view)
    }
}
