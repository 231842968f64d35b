package com.caltelin.driver.network

import android.content.Context
import com.caltelin.driver.R
import com.caltelin.driver.settings.AppSettings
import com.caltelin.driver.settings.SessionManager
import dagger.hilt.android.qualifiers.ApplicationContext
import io.socket.client.IO
import io.socket.client.Socket
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The chat socket (socket.io) to the address of the setting prefKeySocketUrl, else the app's
 * default; it signs in with the session's token.
 */
@Singleton
class SocketManager @Inject constructor(
    @ApplicationContext context: Context,
    appSettings: AppSettings,
    private val sessionManager: SessionManager,
) {
    private val url = appSettings.prefs.getString("prefKeySocketUrl", null) ?: context.getString(R.string.chat_socket_url)

    var socket: Socket? = null
        private set

    /** Opens the socket unless it is open already. */
    fun connect() {
        if (socket != null) return
        val options = IO.Options().apply { query = "token=${sessionManager.getToken()}" }
        socket = IO.socket(url, options).connect()
    }

    fun disconnect() {
        socket?.close()
        socket = null
    }
}
