// Part of the backend stand-in (see Backend.kt): the home screen's calls (configuration, driver
// status and state, push token, account, nearby cars, job-pool bids, zones, flag-down bookings, booking routes),
// answered from what it stores here.
package backend

import com.squareup.moshi.Moshi
import java.time.Instant
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

/** A place on the map the backend knows: a car, a job-pool bid or a zone's centre. */
data class MapItem(val id: String, val name: String, val lat: Double, val lng: Double, val value: Double = 0.0,
    /** A zone's shape: its points as (lat, lng). */
    val points: List<Pair<Double, Double>> = emptyList())

class HomeRoutes(private val backend: Backend) {
    val onlineSince = ConcurrentHashMap<DriverAccount, Instant>()
    /** Why a driver may not go online (the company's block), if it has one. */
    val blocked = ConcurrentHashMap<DriverAccount, String>()
    val pushTokens = ConcurrentHashMap<DriverAccount, String>()
    /** The drivers the company lets take jobs. */
    val enabledOnJob: MutableSet<DriverAccount> = ConcurrentHashMap.newKeySet()
    val accountModes = ConcurrentHashMap<DriverAccount, String>()
    val ongoingBookings = ConcurrentHashMap<DriverAccount, Map<String, Any?>>()
    val bookings = CopyOnWriteArrayList<Map<String, Any?>>()
    val cars = CopyOnWriteArrayList<MapItem>()
    /** Job-pool jobs: name is the pickup address, value the fare. */
    val bids = CopyOnWriteArrayList<MapItem>()
    /** Zones: value is the number of drivers waiting. */
    val zones = CopyOnWriteArrayList<MapItem>()
    private val adapter = Moshi.Builder().build().adapter(Any::class.java)

    init {
        route("GET", "config") { d, _ -> backend.companyConfigs[d.company].orEmpty() }
        route("PUT", "driver/status") { d, r ->
            if (backend.body(r)["online"] == true) {
                blocked[d]?.let { return@route backend.json(403, mapOf("message" to it)) }
                onlineSince.putIfAbsent(d, Instant.now())
            } else onlineSince.remove(d)
            stateOf(d)
        }
        route("GET", "driver/state") { d, _ -> stateOf(d) }
        route("PUT", "driver/push-token") { d, r -> pushTokens[d] = backend.body(r)["token"] as String; emptyMap<String, Any>() }
        route("GET", "account") { d, r ->
            r.requestUrl!!.queryParameter("mode")?.let { accountModes[d] = it }
            mapOf("firstName" to d.firstName, "lastName" to d.lastName, "company" to d.company, "mode" to accountModes[d])
        }
        route("GET", "map/cars") { _, r ->
            val radius = r.requestUrl!!.queryParameter("radius")!!.toDouble()
            near(cars, r).filter { it.second <= radius }.map { (c, _) -> mapOf("id" to c.id, "latitude" to c.lat, "longitude" to c.lng) }
        }
        route("GET", "jobpool/bids") { _, r ->
            near(bids, r).map { (b, _) -> mapOf("id" to b.id, "pickup" to b.name, "latitude" to b.lat, "longitude" to b.lng, "fare" to b.value) }
        }
        route("GET", "zones") { _, r -> near(zones, r).map { (z, _) -> mapOf("id" to z.id.toInt(), "name" to z.name, "drivers" to z.value.toInt(), "points" to latLngs(z.points)) } }
        route("POST", "bookings/flagdown") { d, r ->
            if (ongoingBookings.containsKey(d)) return@route backend.json(409, mapOf("message" to "Finish the ongoing job first"))
            val sent = backend.body(r)
            val booking = mutableMapOf("id" to UUID.randomUUID().toString(), "pickupAddress" to sent["address"],
                "latitude" to sent["latitude"], "longitude" to sent["longitude"], "status" to "ongoing")
            bookings += booking
            backend.keepBooking(booking["id"] as String, booking)
            ongoingBookings[d] = booking
            mapOf("booking" to booking)
        }
    }

    private fun stateOf(d: DriverAccount) =
        mapOf("online" to onlineSince.containsKey(d), "onlineSince" to onlineSince[d]?.toString(), "booking" to ongoingBookings[d], "enabledOnJob" to (d in enabledOnJob))

    /** Keeps [points] (lat, lng) as booking [bookingId]'s route and answers it. */
    fun keepRoute(bookingId: String, points: List<Pair<Double, Double>>) = route("GET", "bookings/$bookingId/route") { _, _ -> latLngs(points) }

    private fun latLngs(points: List<Pair<Double, Double>>) = points.map { (lat, lng) -> mapOf("latitude" to lat, "longitude" to lng) }

    /** [items] nearest first with their distance in km from the request's lat/lng (unsorted, distance 0, without). */
    private fun near(items: List<MapItem>, r: RecordedRequest): List<Pair<MapItem, Double>> {
        val lat = r.requestUrl!!.queryParameter("lat")?.toDouble() ?: return items.map { it to 0.0 }
        val lng = r.requestUrl!!.queryParameter("lng")!!.toDouble()
        return items.map { it to km(lat, lng, it.lat, it.lng) }.sortedBy { it.second }
    }

    private fun km(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val dLat = Math.toRadians(lat2 - lat1)
        val dLng = Math.toRadians(lng2 - lng1)
        val a = sin(dLat / 2).pow(2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLng / 2).pow(2)
        return 2 * 6371 * asin(sqrt(a))
    }

    /** A call of the signed-in driver: 401 without one, else [answer]'s value as JSON (or its own response). */
    private fun route(method: String, path: String, answer: (DriverAccount, RecordedRequest) -> Any) =
        backend.route(method, "/api/v1/$path") { r ->
            val driver = backend.driverOf(r) ?: return@route backend.json(401, mapOf("message" to "Sign in first"))
            when (val a = answer(driver, r)) {
                is MockResponse -> a
                else -> MockResponse().setHeader("Content-Type", "application/json").setBody(adapter.toJson(a))
            }
        }
}
