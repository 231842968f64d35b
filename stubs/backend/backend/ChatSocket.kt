// Stand-in for the backend's chat socket (socket.io), which can't be had here: netty-socketio
// on a free loopback port. It accepts the connections of signed-in drivers (the token they
// connect with) and keeps the events they send.
package backend

import com.corundumstudio.socketio.AuthorizationResult
import com.corundumstudio.socketio.Configuration
import com.corundumstudio.socketio.SocketIOServer
import java.net.ServerSocket
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

class ChatSocket(private val backend: Backend) {
    class Event(val driver: DriverAccount?, val name: String, val data: Map<*, *>)

    val events = CopyOnWriteArrayList<Event>()
    private var server: SocketIOServer? = null

    /** Starts the server and gives the URL the app's socket is to use. */
    fun start(): String {
        val port = ServerSocket(0).use { it.localPort }
        val configuration = Configuration().apply {
            hostname = "127.0.0.1"
            this.port = port
            setAuthorizationListener { AuthorizationResult(backend.tokens.containsKey(it.getSingleUrlParam("token"))) }
        }
        server = SocketIOServer(configuration).apply {
            addEventListener("USER_TYPING", Map::class.java) { client, data, _ ->
                events += Event(backend.tokens[client.handshakeData.getSingleUrlParam("token")], "USER_TYPING", data)
            }
            start()
        }
        return "http://127.0.0.1:$port/"
    }

    /** Stops the server in the background: netty waits out a quiet period of seconds first. */
    fun stop() {
        server?.let { thread(isDaemon = true) { it.stop() } }
    }
}
