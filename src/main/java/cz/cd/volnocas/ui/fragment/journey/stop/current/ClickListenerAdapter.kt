/*
 * Adapts a lambda to View.OnClickListener, forwarding each clicked view to it.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.current

import android.view.View

class ClickListenerAdapter(val function: (v: View) -> Unit) : View.OnClickListener {

    override fun onClick(view: View) {
        function(view)
    }
}
