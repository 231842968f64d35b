/*
 * Lets the home panel read the shared device location through a view model.
 */
package com.caltelin.driver.ui.home

import androidx.lifecycle.ViewModel
import com.caltelin.driver.location.SharedLocationManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** The device's location for the home panel. */
@HiltViewModel
class LocationViewModel @Inject constructor(val locationProvider: SharedLocationManager) : ViewModel() {
    /**
     * The same object as locationProvider.
     */
    val locationState get() = locationProvider
}
