// Stand-in for Anko commons intents: browse and share.
package org.jetbrains.anko

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens url in a browser; false when no app can view it. */
fun Context.browse(url: String, newTask: Boolean = false): Boolean = startOrFalse(Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
    if (newTask) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
})

/** Offers text/plain to a chooser; false when nothing can take it. */
fun Context.share(text: String, subject: String = ""): Boolean = startOrFalse(Intent.createChooser(Intent(Intent.ACTION_SEND).apply {
    // The chooser title is always null here, whereas Anko's share takes a title argument for it.
    type = "text/plain"
    putExtra(Intent.EXTRA_SUBJECT, subject)
    putExtra(Intent.EXTRA_TEXT, text)
}, null))

internal fun Context.startOrFalse(intent: Intent): Boolean = try {
    startActivity(intent)
    true
} catch (e: ActivityNotFoundException) {
    false
}
