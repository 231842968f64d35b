// Stand-in for the backend's offer and booking calls (see Backend.kt): a booking offered to the
// driver is stored with its state and expenses; the app's calls read and change what is stored.
package backend

import com.squareup.moshi.Moshi
import java.time.Instant
import okhttp3.mockwebserver.MockResponse

/**
 * Stores [offer] (the NEW_BOOKING_OFFER payload's fields; "bookingId" required) as a booking on offer
 * and opens its calls: the booking's updates, accept, reject with a reason, and its expenses.
 * Returns the stored booking, which tests may change as dispatch would.
 */
fun Backend.offerBooking(offer: Map<String, Any?>): MutableMap<String, Any?> {
    val id = offer.getValue("bookingId") as String
    val booking = offer.toMutableMap().apply { put("status", "Offered") }
    val expenses = mutableListOf<Map<String, Any?>>()
    val listAdapter = Moshi.Builder().build().adapter(List::class.java)

    /** The driver can answer only while the booking is on offer and the offer has not expired. */
    fun answer(status: String, reason: Any? = null): MockResponse = synchronized(booking) {
        val expiresAt = (booking["expiresAt"] as? String)?.let(Instant::parse)
        when {
            booking["status"] != "Offered" -> json(409, mapOf("message" to "The booking is no longer on offer"))
            expiresAt != null && Instant.now().isAfter(expiresAt) -> json(409, mapOf("message" to "The offer has expired"))
            else -> {
                booking["status"] = status
                if (reason != null) booking["rejectionReason"] = reason
                json(200, booking)
            }
        }
    }

    route("GET", "/api/v1/bookings/$id") { synchronized(booking) { json(200, booking + ("expenses" to expenses)) } }
    // An accepted booking becomes the driver's ongoing job.
    route("POST", "/api/v1/offers/$id/accept") { r ->
        answer("Accepted").also { if (it.status.endsWith(" 200 OK")) driverOf(r)?.let { d -> home.ongoingBookings[d] = booking + ("id" to id) } }
    }
    route("POST", "/api/v1/offers/$id/reject") { answer("Rejected", body(it)["reason"]) }
    route("POST", "/api/v1/bookings/$id/expenses") {
        val expense = body(it)
        if (expense["type"] == null || expense["amount"] !is Number) return@route json(400, mapOf("message" to "An expense needs a type and an amount"))
        synchronized(expenses) {
            expenses += expense
            MockResponse().setHeader("Content-Type", "application/json").setBody(listAdapter.toJson(expenses))
        }
    }
    return booking
}
