/*
 * Shows HTML strings passed in directly, with no page to fetch.
 */
package cz.cd.volnocas.common.extension.anko

import android.content.Context
import android.webkit.WebView

/**
 * WebView that takes an HTML string directly.
 */
open class _WebView(ctx: Context) : WebView(ctx) {
    /**
     * Loads the markup as is (no percent or base64 encoding) and decodes it as UTF-8.
     */
    fun loadData(html: String) {
        loadDataWithBaseURL(null, html, "text/html; charset=utf-8", "UTF-8", null)
    }

    /**
     * Same as loadData, with the page's default font size set to textSize first.
     */
    fun loadDataWithOverriddenTextSize(textSize: Int, html: String) {
        // Set before loading so the page lays out at that size. It changes the WebView's settings,
        // so later pages keep this size too.
        settings.defaultFontSize = textSize
        loadData(html)
    }
}
