package com.caltelin.driver.data.models

/** One payment: what it was for, the fee taken and the amount received (PaymentSummaryBinding). */
data class PaymentModel(
    @JvmField val description: String?,
    @JvmField val feeAmount: Double,
    @JvmField val receivedAmount: Double,
)
