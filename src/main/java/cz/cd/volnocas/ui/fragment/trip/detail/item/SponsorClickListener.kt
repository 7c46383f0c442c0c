/*
 * Adapts a (View) -> Unit function into a View.OnClickListener by forwarding each click to it.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import android.view.View

internal class SponsorClickListener(
    private val function: (View) -> Unit
) : View.OnClickListener {
    override fun onClick(p0: View) {
        function(p0)
    }
}
