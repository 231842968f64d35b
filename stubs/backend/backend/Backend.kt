// Stand-in for the driver app's backend (its REST API), which can't be had: the answers of a small
// in-process server (okhttp's MockWebServer dispatches to it) that keeps what it is sent and
// answers from that. Tests and the start command serve it (testing.Host) and point the app's
// base-URL setting at it. Each area adds its calls as routes (route(method, path) { request ->
// answer }) and its data to the store below.
package backend

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

/** A driver's account as the backend holds it. */
class DriverAccount(
    val company: String,
    val userName: String,
    var password: String,
    val firstName: String,
    val lastName: String,
) {
    var locationTermsAccepted = false
    var mobileActive = false
}

class Backend : Dispatcher() {
    val drivers = mutableListOf<DriverAccount>()
    /** Each company's app configuration, sent with a sign-in. */
    val companyConfigs = ConcurrentHashMap<String, Map<String, Any?>>()
    val tokens = ConcurrentHashMap<String, DriverAccount>()
    private val routes = ConcurrentHashMap<String, (RecordedRequest) -> MockResponse>()
    val home = HomeRoutes(this)
    val chat = ChatBackend(this)
    private val mapAdapter = Moshi.Builder().build()
        .adapter<Map<String, Any?>>(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java))
    val account = AccountRoutes(this)
    val places = PlaceRoutes(this)

    init {
        route("POST", "/api/v1/login", ::login)
    }

    fun route(method: String, path: String, handler: (RecordedRequest) -> MockResponse) {
        routes["$method $path"] = handler
    }

    override fun dispatch(request: RecordedRequest): MockResponse =
        routes["${request.method} ${request.requestUrl?.encodedPath}"]?.invoke(request)
            ?: json(404, mapOf("message" to "No such call: ${request.method} ${request.path}"))

    fun body(request: RecordedRequest): Map<String, Any?> = mapAdapter.fromJson(request.body.readUtf8()) ?: emptyMap()

    fun json(code: Int, body: Map<String, Any?>) =
        MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(mapAdapter.toJson(body))

    /** The driver whose token the request carries. */
    fun driverOf(request: RecordedRequest): DriverAccount? =
        request.getHeader("Authorization")?.removePrefix("Bearer ")?.let { tokens[it] }

    private fun login(request: RecordedRequest): MockResponse {
        val sent = body(request)
        val driver = drivers.firstOrNull {
            it.company.equals(sent["company"] as? String, ignoreCase = true) && it.userName == sent["userName"] &&
                it.password == sent["password"]
        } ?: return json(401, mapOf("message" to "Wrong company, user name or password"))
        if (sent["acceptLocationTerms"] == true) driver.locationTermsAccepted = true
        if (!driver.locationTermsAccepted) return json(200, mapOf("locationTermsRequired" to true))
        val token = UUID.randomUUID().toString()
        tokens[token] = driver
        return json(200, mapOf(
            "token" to token,
            "user" to mapOf("firstName" to driver.firstName, "lastName" to driver.lastName),
            "mobileState" to mapOf("active" to driver.mobileActive),
            "config" to companyConfigs[driver.company].orEmpty(),
        ))
    }
}
