/*
 * Contract for the stored credentials token and user, each nullable.
 */
package cz.cd.volnocas.domain.storage.local.prefs.provider

import cz.cd.volnocas.domain.storage.local.prefs.model.AppUser

interface ICredentialPrefsProvider {
    var credentialsToken: String?

    var user: AppUser?
}
