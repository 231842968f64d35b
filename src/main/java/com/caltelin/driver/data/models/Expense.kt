package com.caltelin.driver.data.models

/** A cost the driver adds to a booking (parking, tolls ...). */
data class Expense(
    val type: String,
    val amount: Double,
    val note: String? = null,
)
