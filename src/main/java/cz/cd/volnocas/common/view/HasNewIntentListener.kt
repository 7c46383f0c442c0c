/*
 * Contract for objects that accept a newly delivered Intent through onNewIntent.
 */
package cz.cd.volnocas.common.view

import android.content.Intent

interface HasNewIntentListener {
    fun onNewIntent(intent: Intent)
}
