/*
 * Wraps a Kotlin function as View.OnClickListener and passes each clicked view to it.
 */
package cz.cd.volnocas.ui.fragment.finish

import android.view.View

class FinishOnClickListener(private val function: (View) -> Unit) : View.OnClickListener {
    override fun onClick(v: View) = function(v)
}
