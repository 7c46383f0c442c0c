/*
 * Turns a plain function into a click listener, passing each clicked view straight to that
 * function.
 */
package cz.cd.volnocas.ui.fragment.hall_of_fame.rank

import android.view.View

class ViewClickListener(private val function: (View) -> Unit) : View.OnClickListener {
    override fun onClick(view: View) {
        function(view)
    }
}
