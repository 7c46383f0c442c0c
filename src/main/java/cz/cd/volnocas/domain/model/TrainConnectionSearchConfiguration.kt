package cz.cd.volnocas.domain.model

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.Uri
import cz.cd.volnocas.R
import cz.ixrelia.common.manager.DateTimeFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Model representing parameters of a train connection search query
 */
data class TrainConnectionSearchConfiguration(
    val from: TrainStation,
    val to: TrainStation,
    val dateTime: Date
) {

    // Section - Mobile app
    // Searches are submitted to Můj Vlak mobile app using app links
    private fun getMujVlakAppUri(resources: Resources): Uri = Uri.Builder()
        .scheme(resources.getString(R.string.train_connection_search_app_scheme))
        .authority("search")
        .appendQueryParameter("fn", from.name) // fromName
        .appendQueryParameter("fk", from.id.toString()) // fromKey
        .appendQueryParameter("tn", to.name) // toName
        .appendQueryParameter("tk", to.id.toString()) // toKey
        .appendQueryParameter("dt", DateTimeFormat.rFC3339.format(dateTime)) // departureTime
        .build()

    /**
     * Returns a deeplink Intent to be used to open Můj Vlak mobile app (if installed)
     * and automatically submit a search for given [TrainConnectionSearchConfiguration]
     */
    fun getMujVlakAppIntent(resources: Resources): Intent {
        // The intent sets no explicit package, so any installed app that handles the scheme can
        // receive it.
        return Intent(Intent.ACTION_VIEW, getMujVlakAppUri(resources))
    }

    /**
     * Returns true if Můj Vlak mobile app is installed for this package
     */
    fun canOpenApp(context: Context): Boolean {
        var canOpenApp = true
        try {
            // The app scheme string is looked up as a package name, so the check only works while
            // both resources hold the same value.
            context.packageManager.getPackageInfo(context.resources.getString(R.string.train_connection_search_app_scheme), 0)
        } catch (e: PackageManager.NameNotFoundException) {
            // A missing package means the deeplink has no target, so callers should fall back to
            // the browser intent.
            canOpenApp = false
        }
        return canOpenApp
    }
    // endSection Mobile app

    // Section: Web browser
    // Searches are submitted to a mobile web site
    private fun getBrowseUri(resources: Resources): Uri {
        val uriString = resources.getString(R.string.train_connection_search_browser_url)
        val builder = Uri.parse(uriString).buildUpon()
        // Only station names are sent here, unlike the app link, which also carries the station
        // ids.
        builder.appendQueryParameter("f", from.name) // from
        builder.appendQueryParameter("t", to.name) // to
        builder.appendQueryParameter("date", dateWebFormat.format(dateTime))
        builder.appendQueryParameter("time", timeWebFormat.format(dateTime))
        return builder.build()
    }

    /**
     * Returns an Intent to be used to open an instance of a web browser and
     * automatically submit a search for given [TrainConnectionSearchConfiguration]
     */
    fun getBrowseIntent(resources: Resources): Intent {
        return Intent(Intent.ACTION_VIEW, getBrowseUri(resources))
    }

    companion object {
        /**
         * A new formatter is built on every access because SimpleDateFormat is not thread-safe, so
         * a shared instance could corrupt output under concurrent use.
         */
        private val dateWebFormat get() = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
        private val timeWebFormat get() = SimpleDateFormat("HH:mm", Locale.getDefault())
    }
    // endSection Web browser
}
