package model

import com.caltelin.driver.ui.zone.Zone

/** The zones the backend holds, nearest to the driver first. */
data class ZoneResult(val zones: List<Zone>)
