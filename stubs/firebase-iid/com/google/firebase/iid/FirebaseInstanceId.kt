// Stand-in for Firebase Instance ID (no Firebase server here): an id and token made on the device, kept in SharedPreferences.
package com.google.firebase.iid

import android.content.Context
import android.util.Base64
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.security.SecureRandom

class InstanceIdResult(val id: String, val token: String)

class FirebaseInstanceId private constructor(context: Context) {
    private val prefs = context.getSharedPreferences("firebase_instance_id", Context.MODE_PRIVATE)

    val instanceId: Task<InstanceIdResult>
        @Synchronized get() {
            val id = prefs.getString(ID, null) ?: random(8)
            val token = prefs.getString(TOKEN, null) ?: "$id:${random(105)}"
            prefs.edit().putString(ID, id).putString(TOKEN, token).apply()
            return Tasks.forResult(InstanceIdResult(id, token))
        }

    /**
     * This only clears the stored pair, at once. The library's version blocks on the network and
     * must not be called on the main thread.
     */
    @Synchronized
    fun deleteInstanceId() {
        prefs.edit().remove(ID).remove(TOKEN).apply()
    }

    companion object {
        private const val ID = "id"
        private const val TOKEN = "token"
        private var instance: FirebaseInstanceId? = null

        private fun random(bytes: Int) = ByteArray(bytes).also { SecureRandom().nextBytes(it) }
            .let { Base64.encodeToString(it, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP) }

        @JvmStatic
        @Synchronized
        fun getInstance(): FirebaseInstanceId = instance ?: FirebaseInstanceId(
            Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context
        ).also { instance = it }
    }
}
