package com.caltelin.driver.data.models

data class Booking(val id: String, val pickupAddress: String?, val latitude: Double, val longitude: Double, val status: String?)

/** A flag-down booking for a passenger hailed on the street at [address]; [asap] starts it now. */
data class CreateFlagDownBookingRequest(val latitude: Double, val longitude: Double, val address: String, val asap: Boolean)

data class BookingResponse(val booking: Booking)
