package com.caltelin.driver.settings

import android.content.Context
import android.content.SharedPreferences
import auth.Session
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/** The signed-in driver's session (token, user info, mobile state) and data saved with it. */
@Singleton
class SessionManager @Inject constructor(@ApplicationContext context: Context, moshi: Moshi) {
    val prefs: SharedPreferences = context.getSharedPreferences("session", Context.MODE_PRIVATE)

    val preferences: SharedPreferences get() = prefs

    private val sessionAdapter = moshi.adapter(Session::class.java)

    /** The reasons a driver may give for rejecting an offer, saved as a JSON list under prefKeyRejectionReasons. */
    val rejectionReasonsAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java))

    var session: Session? = prefs.getString("prefKeySession", null)?.let(sessionAdapter::fromJson)
        private set

    fun save(session: Session) {
        this.session = session
        prefs.edit().putString("prefKeySession", sessionAdapter.toJson(session)).apply()
    }

    /** Ends the session: the driver is signed out. */
    fun clear() {
        session = null
        prefs.edit().remove("prefKeySession").apply()
    }

    fun getToken() = session?.token

    val userInfo get() = session?.user

    fun userName() = userInfo?.let { listOfNotNull(it.firstName, it.lastName).joinToString(" ") }

    fun userEmail() = userInfo?.email

    fun userPhone() = userInfo?.phone

    val mobileState get() = session?.mobileState

    /** Dispatch's messages that stay until the driver answers them: (title, text) pairs from the session's config. */
    fun persistentMessages(): List<Pair<String, String>> =
        (session?.config?.get("persistentMessages") as? List<*>).orEmpty().filterIsInstance<Map<*, *>>()
            .map { (it["title"] as? String).orEmpty() to (it["message"] as? String).orEmpty() }

    /** The driver has read the persistent messages: the saved session drops them. */
    fun acknowledgePersistentMessages() {
        session?.let { save(it.copy(config = it.config?.minus("persistentMessages"))) }
    }

    /** The driver's online state as the backend last told it. */
    val status = OnlineState()

    fun isOnline() = status.onlineSince.value != null
}
