/*
 * Adapts a (View) -> Unit lambda to View.OnClickListener and passes the clicked view to it
 * unchanged.
 */
package cz.cd.volnocas.ui.fragment.profile

import android.view.View

class ViewClickListener(private val function: (View) -> Unit) : View.OnClickListener {
    override fun onClick(view: View) {
        function(view)
    }
}
