package com.caltelin.driver.data.models

/** The driver's vehicle (VehicleItemBinding). */
data class Vehicle(
    @JvmField val title: String?,
    @JvmField val registration: String?,
    @JvmField val colour: String?,
    @JvmField val year: String?,
    @JvmField val make: String?,
)
