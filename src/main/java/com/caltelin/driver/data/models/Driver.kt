package com.caltelin.driver.data.models

/** The signed-in driver's profile as the backend sends it. */
data class Driver(
    val fullName: String?,
    val email: String?,
    val phone: String?,
    val address: String?,
    val vehicle: String?,
    val vehicleLicenseBit: String?,
    val accountNumber: String?,
    val photo: String? = null,
)
