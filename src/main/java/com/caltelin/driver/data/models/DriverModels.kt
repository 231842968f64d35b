package com.caltelin.driver.data.models

/** Asks the backend to put the driver online or offline. */
data class DriverStatusRequest(val online: Boolean)

/** The backend's answer to a status change or a state request; [enabledOnJob]: the driver may be given jobs. */
data class DriverStatusResponse(val online: Boolean, val onlineSince: String? = null, val booking: Booking? = null, val enabledOnJob: Boolean = false)

/** The driver's status after a change: online since [since] (ISO-8601), or offline. */
data class OnlineStatus(val since: String)
object OfflineStatus

data class PushTokenRequest(val token: String)

/** The driver's account as shown on the map panel, for the map mode it was asked with. */
data class Account(val firstName: String?, val lastName: String?, val company: String?, val mode: String?)

data class NearbyCar(val id: String, val latitude: Double, val longitude: Double)

data class JobPoolBid(val id: String, val pickup: String?, val latitude: Double, val longitude: Double, val fare: Double?)
