/*
 * Loads a stop's long motivation text into the given web view.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.current

import cz.cd.volnocas.common.extension.anko._WebView
import cz.cd.volnocas.domain.storage.local.db.model.DbTripStopData

class MotivationLongWebLoader(private val webView: _WebView) : (DbTripStopData?) -> Unit {
    override fun invoke(data: DbTripStopData?) {
        // A null data, stop or motivationLong still triggers a load, with an empty string.
        webView.loadData(data?.stop?.motivationLong ?: "")
    }
}
