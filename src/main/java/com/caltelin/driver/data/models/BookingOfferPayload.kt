package com.caltelin.driver.data.models

import java.time.Instant

/**
 * A booking offered to the driver, as the NEW_BOOKING_OFFER message carries it and as the backend
 * answers for the booking while it is offered.
 */
data class BookingOfferPayload(
    val bookingId: String? = null,
    val referenceNumber: Long? = null,
    /** The booking's state at the backend: [STATUS_OFFERED] while the driver may answer. */
    val status: String? = STATUS_OFFERED,
    val expiresAt: Instant? = null,
    /** Allocated by dispatch rather than offered: the driver has no time limit to answer. */
    val allocated: Boolean = false,
    val pickupAddress: String? = null,
    val dropOffAddress: String? = null,
    val viaAddresses: List<String>? = null,
    val distanceMiles: Double? = null,
    val price: Double? = null,
    val paymentType: String? = null,
    val vehicleType: String? = null,
    /** Null for as soon as possible. */
    val pickupTime: Instant? = null,
    val passengerName: String? = null,
    val passengerCount: Int? = null,
    val notes: String? = null,
    val expenses: List<Expense>? = null,
) {
    fun skipsCountdown() = allocated

    fun isOpen() = status == STATUS_OFFERED

    companion object {
        const val STATUS_OFFERED = "Offered"
    }
}
