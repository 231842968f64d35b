// Stand-in for the backend's chat socket (socket.io), which can't be had here: netty-socketio
// on a free loopback port. It accepts the connections of the current backend stand-in's signed-in
// drivers (the token they connect with) and keeps the events they send in its chat store.
package backend

import com.corundumstudio.socketio.AuthorizationResult
import com.corundumstudio.socketio.Configuration
import com.corundumstudio.socketio.SocketIOServer
import java.net.ServerSocket

class ChatSocket {
    /** The backend stand-in whose drivers connect and whose chat keeps their events. */
    @Volatile
    var backend: Backend? = null

    /** Starts the server and gives the URL the app's socket is to use. */
    fun start(): String {
        val port = ServerSocket(0).use { it.localPort }
        val configuration = Configuration().apply {
            hostname = "127.0.0.1"
            this.port = port
            setAuthorizationListener { AuthorizationResult(backend?.tokens?.containsKey(it.getSingleUrlParam("token")) == true) }
        }
        SocketIOServer(configuration).apply {
            addEventListener("USER_TYPING", Map::class.java) { client, data, _ ->
                val backend = backend ?: return@addEventListener
                val driver = backend.tokens[client.handshakeData.getSingleUrlParam("token")]
                backend.chat.socketEvents += ChatBackend.SocketEvent(driver, "USER_TYPING", data)
            }
            start()
        }
        return "http://127.0.0.1:$port/"
    }
}
