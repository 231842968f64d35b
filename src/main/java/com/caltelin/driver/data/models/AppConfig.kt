package com.caltelin.driver.data.models

/** The company's app configuration, as the backend sends it. */
data class AppConfig(val companyName: String? = null, val flagDown: FlagDownConfig? = null)

/** Whether the driver may book passengers hailed on the street (flag-down). */
data class FlagDownConfig(val enabled: Boolean = false)
