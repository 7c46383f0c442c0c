/*
 * Keeps navigation log entries in preferences as a growable list of string lists that starts
 * empty.
 */
package cz.cd.volnocas.domain.storage.local.prefs.model

import com.squareup.moshi.JsonClass
import cz.ixrelia.common.pao.PreferenceObject

@PreferenceObject
@JsonClass(generateAdapter = true)
class NavigationLog {
    val logItems: ArrayList<ArrayList<String>> = arrayListOf()
}
