package com.caltelin.driver.ui.zone

import com.google.android.gms.maps.model.LatLng

/** A dispatch zone, the number of drivers waiting in it and its shape's points. */
data class Zone(val id: Int, val name: String, val drivers: Int = 0, val points: List<LatLng> = emptyList())
