// Stand-in for the backend's account calls (part of the backend stand-in, Backend.kt): keeps each
// driver's profile details and weekly payments and answers the app's profile and payments calls
// from them; keeps the profile updates, password changes, log-outs and account deletions too.
package backend

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.time.LocalDate
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

/** One week's payment summary; [weekStart] places it in a month. */
class WeeklyPayment(val weekStart: LocalDate, val description: String, val feeAmount: Double, val receivedAmount: Double)

class AccountRoutes(private val backend: Backend) {
    /** Each driver's email, phone, address, vehicle, vehicleLicenseBit, accountNumber, photo and, once changed, fullName. */
    val details = ConcurrentHashMap<DriverAccount, Map<String, String?>>()
    val payments = ConcurrentHashMap<DriverAccount, CopyOnWriteArrayList<WeeklyPayment>>()
    private val listAdapter = Moshi.Builder().build().adapter<List<Map<String, Any?>>>(
        Types.newParameterizedType(List::class.java, Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)),
    )

    init {
        backend.route("GET", "/api/v1/driver/profile", ::profile)
        backend.route("GET", "/api/v1/driver/payments/weekly", ::weeklyPayments)
        backend.route("PUT", "/api/v1/driver/profile", ::updateProfile)
        backend.route("PUT", "/api/v1/driver/password", ::updatePassword)
        backend.route("POST", "/api/v1/logout", ::logout)
        backend.route("DELETE", "/api/v1/driver", ::deleteAccount)
    }

    private fun unauthorized() = backend.json(401, mapOf("message" to "Not signed in"))

    private fun profile(request: RecordedRequest): MockResponse {
        val driver = backend.driverOf(request) ?: return unauthorized()
        return backend.json(200, mapOf("fullName" to "${driver.firstName} ${driver.lastName}") + details[driver].orEmpty())
    }

    private fun weeklyPayments(request: RecordedRequest): MockResponse {
        val driver = backend.driverOf(request) ?: return unauthorized()
        val url = request.requestUrl!!
        val year = url.queryParameter("year")?.toIntOrNull()
        val month = url.queryParameter("month")?.toIntOrNull()
        val inMonth = payments[driver].orEmpty()
            .filter { it.weekStart.year == year && it.weekStart.monthValue == month }
            .sortedBy { it.weekStart }
            .map { mapOf("description" to it.description, "feeAmount" to it.feeAmount, "receivedAmount" to it.receivedAmount) }
        return MockResponse().setHeader("Content-Type", "application/json").setBody(listAdapter.toJson(inMonth))
    }

    /** Keeps the details sent over the stored ones and answers the updated profile. */
    private fun updateProfile(request: RecordedRequest): MockResponse {
        val driver = backend.driverOf(request) ?: return unauthorized()
        details[driver] = details[driver].orEmpty() + backend.body(request).mapValues { it.value as String? }
        return profile(request)
    }

    private fun updatePassword(request: RecordedRequest): MockResponse {
        val driver = backend.driverOf(request) ?: return unauthorized()
        driver.password = backend.body(request)["password"] as String
        return backend.json(200, emptyMap())
    }

    /** Ends the request's token. */
    private fun logout(request: RecordedRequest): MockResponse {
        backend.driverOf(request) ?: return unauthorized()
        backend.tokens.remove(request.getHeader("Authorization")!!.removePrefix("Bearer "))
        return backend.json(200, emptyMap())
    }

    /** Drops the driver with its details, payments and tokens. */
    private fun deleteAccount(request: RecordedRequest): MockResponse {
        val driver = backend.driverOf(request) ?: return unauthorized()
        backend.drivers.remove(driver)
        details.remove(driver)
        payments.remove(driver)
        backend.tokens.values.removeAll { it == driver }
        return backend.json(200, emptyMap())
    }
}
