/*
 * Loads a stop's long motivation text into a web view and makes both the web view and its headline
 * visible.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.visited

import android.view.View
import android.widget.LinearLayout

import cz.cd.volnocas.common.extension.anko._WebView
import cz.cd.volnocas.domain.storage.local.db.model.DbTripStopData

class MotivationLongWebLoader(
    private val customWebView: _WebView,
    private val moreInfoHeadline: LinearLayout
) : (DbTripStopData?) -> Unit {
    /**
     * Neither view is ever set back to hidden here, so a later null or blank value leaves them as
     * they were.
     */
    override fun invoke(data: DbTripStopData?) {
        // The headline and web view are only shown when there is non-blank long text
        data?.stop?.motivationLong?.let {
            if (it.trim().isNotEmpty()) {
                customWebView.loadData(it)
                moreInfoHeadline.visibility = View.VISIBLE
                customWebView.visibility = View.VISIBLE
            }
        }
    }
}
