package app.home

import com.caltelin.driver.location.SharedLocationManager
import com.caltelin.driver.ui.home.HomeViewModel

/**
 * Requests a location update from [SharedLocationManager].
 */
internal suspend fun HomeViewModel.requestLocation(): Any? =
    locationManager.startLocationRequest(102)
