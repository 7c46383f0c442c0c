// Stand-in for Firebase Remote Config (not served): keeps the settings it is given; no server, so no value is ever activated.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig internal constructor() {
    private var settings = FirebaseRemoteConfigSettings.Builder().build()

    /**
     * The settings are kept but never read, because no fetch ever runs for
     * minimumFetchIntervalInSeconds to throttle.
     */
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    /** There is no config server to fetch from, so nothing new is activated. */
    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)

    /** No defaults are set and no value was fetched, so every key has the static default, false. */
    fun getBoolean(key: String): Boolean = false
}

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        var minimumFetchIntervalInSeconds = 12 * 60 * 60L

        fun build() = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}
