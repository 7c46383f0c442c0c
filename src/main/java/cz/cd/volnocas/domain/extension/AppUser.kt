/*
 * Any non-null AppUser counts as logged in; null means logged out.
 */
package cz.cd.volnocas.domain.extension

import cz.cd.volnocas.domain.storage.local.prefs.model.AppUser

val AppUser?.isLoggedIn
    get() = this != null
