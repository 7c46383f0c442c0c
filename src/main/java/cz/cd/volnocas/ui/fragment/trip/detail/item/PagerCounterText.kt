/*
 * Writes a one-based image counter for the pager into a text view.
 */
package cz.cd.volnocas.ui.fragment.trip.detail.item

import android.widget.TextView

import cz.cd.volnocas.domain.network.entity.ApiFullTemplate

class PagerCounterText(
        private val textView: TextView
) : (Int, ApiFullTemplate?) -> Unit {
    override fun invoke(index: Int, data: ApiFullTemplate?) {
        // The index is zero-based, so index 0 with 5 images shows "1/5"; a null template clears
        // the text.
        textView.text = data?.let { "${index + 1}/${data.allImageCount}" }
    }
}
