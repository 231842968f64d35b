package com.caltelin.driver.ui.zone

/** A dispatch zone and the number of drivers waiting in it. */
data class Zone(val id: Int, val name: String, val drivers: Int = 0)
