/*
 * Loads a stop's long motivation into the wrapped web view, using an empty string when the data,
 * its stop or the text is null.
 */
package cz.cd.volnocas.ui.fragment.journey.stop.upcoming

import cz.cd.volnocas.common.extension.anko._WebView
import cz.cd.volnocas.domain.storage.local.db.model.DbTripStopData

internal class LoadMotivationIntoWebView(private val webView: _WebView) : (DbTripStopData?) -> Unit {

    override fun invoke(dbTripStopData: DbTripStopData?) {
        webView.loadData(dbTripStopData?.stop?.motivationLong ?: "")
    }
}
