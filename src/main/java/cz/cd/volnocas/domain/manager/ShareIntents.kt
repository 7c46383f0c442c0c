/*
 * Builds share intents. The competition URL goes out as plain text inside a system chooser.
 */
package cz.cd.volnocas.domain.manager

import android.content.Context
import android.content.Intent
import cz.cd.volnocas.R

object ShareIntents {

    /**
     * A chooser for sharing the competition's web page as plain text.
     */
    fun createShareCompetitionIntent(context: Context, url: String): Intent {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, url)
        }
        // The chooser title comes from a string resource, so it follows the app's language.
        return Intent.createChooser(intent, context.getString(R.string.hall_of_fame_share))
    }
}
