package testing

import android.os.Looper
import backend.Backend
import okhttp3.mockwebserver.MockWebServer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** What tests and the start command share: the backend stand-in behind the app's base-URL setting. */
object Host {
    /** One server for the whole run (its threads keep Robolectric's clock, so it is never shut down). */
    private val server by lazy { MockWebServer().apply { start() } }

    /** A new, empty backend stand-in behind the server and the app's base-URL setting. */
    fun startBackend(): Backend = Backend().also { backend ->
        server.dispatcher = backend
        RuntimeEnvironment.getApplication().getSharedPreferences("app_settings", 0).edit()
            .putString("prefKeyBaseUrl", server.url("/").toString()).commit()
    }

    /** Runs the main looper until [condition] holds (calls answer on other threads). */
    fun waitFor(timeoutMs: Long = 5000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "Timed out waiting" }
            Thread.sleep(10)
        }
    }
}
