/*
 * Contract for stored app state: a navigation log and an intro-passed flag.
 */
package cz.cd.volnocas.domain.storage.local.prefs.provider

import cz.cd.volnocas.domain.storage.local.prefs.model.NavigationLog

interface IAppDataPrefsProvider {
    var navigationLog: NavigationLog?

    var isIntroPassed: Boolean
}
