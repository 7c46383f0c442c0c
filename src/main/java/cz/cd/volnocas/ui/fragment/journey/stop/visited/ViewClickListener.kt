/*
 * Adapts a lambda to View.OnClickListener, forwarding the clicked view and discarding the lambda's
 * result.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.visited

import android.view.View

class ViewClickListener(
    private val function: (View?) -> Any?
) : View.OnClickListener {

    override fun onClick(view: View?) {
        function(view)
    }

}
