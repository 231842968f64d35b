// Stand-in for the backend's offer and booking calls (see Backend.kt): a booking offered to the
// driver, or any other it holds, is stored with its state and expenses; the app's calls read and change what is stored.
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

    keepBooking(id, booking)
    // An accepted booking becomes the driver's ongoing job, at its pickup: where dispatch placed it, else the
    // stored place at its address.
    route("POST", "/api/v1/offers/$id/accept") { r ->
        answer("Accepted").also {
            val place = places.places.firstOrNull { p -> p.address == booking["pickupAddress"] }
            if (it.status.endsWith(" 200 OK")) driverOf(r)?.let { d -> home.ongoingBookings[d] = mapOf("id" to id, "pickupAddress" to booking["pickupAddress"],
                "latitude" to (booking["latitude"] ?: place?.latitude), "longitude" to (booking["longitude"] ?: place?.longitude), "status" to "Accepted") }
        }
    }
    route("POST", "/api/v1/offers/$id/reject") { answer("Rejected", body(it)["reason"]) }
    return booking
}

/** Opens the calls of [booking], held as [id]: its detail with its expenses, and adding an expense. */
fun Backend.keepBooking(id: String, booking: MutableMap<String, Any?>) {
    val expenses = mutableListOf<Map<String, Any?>>()
    val listAdapter = Moshi.Builder().build().adapter(List::class.java)
    route("GET", "/api/v1/bookings/$id") { synchronized(booking) { json(200, booking + ("expenses" to expenses)) } }
    route("POST", "/api/v1/bookings/$id/expenses") {
        val expense = body(it)
        if (expense["type"] == null || expense["amount"] !is Number) return@route json(400, mapOf("message" to "An expense needs a type and an amount"))
        synchronized(expenses) {
            expenses += expense
            MockResponse().setHeader("Content-Type", "application/json").setBody(listAdapter.toJson(expenses))
        }
    }
}
