/*
 * Turns a Kotlin function into an Android click listener and passes the clicked view, which may be
 * null, straight through.
 */
package cz.cd.volnocas.ui.fragment.journey.map

import android.view.View

class ViewClickListener(
    private val function: (view: View?) -> Unit
) : View.OnClickListener {

    override fun onClick(view: View?) {
        function(view)
    }
}
