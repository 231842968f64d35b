/*
 * Reloads location-based data after the driver mode changes. Each value from the mapped mode flow
 * is read as a pair of mode and flag. Once the flow has been quiet for 700 ms, a true flag and a
 * known last location start three independent loads on the view model's scope: nearby cars for a
 * radius mode, nearby job-pool bids, and the account for the new mode.
 */
package app.home

import android.widget.Toast
import androidx.lifecycle.viewModelScope
import app.flow.MappedFlow
import app.mode.DriverMode
import app.mode.RadiusMode
import com.caltelin.driver.R
import com.caltelin.driver.ui.home.HomeFragment
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.debounce

class HomeDelayedCollector(val fragment: HomeFragment) {
    suspend operator fun invoke() {
        val model = fragment.appConfigViewModel
        // debounce drops any value followed by another within 700 ms, so only the last value of a
        // quick burst is handled.
        MappedFlow(model.modeState, 2, fragment).debounce(700L).collect i@{ input ->
            val pair = input as Pair<*, *>
            // A false flag ignores the value entirely and starts no loads.
            if (!(pair.second as Boolean)) return@i
            val newMode = pair.first as DriverMode
            val latLng =
                fragment.locationViewModel
                    .locationState
                    .lastLocation
                    ?.let { LatLng(it.latitude, it.longitude) }
            // Without a last location nothing is loaded, and a short toast is shown instead.
            if (latLng == null) {
                val context =
                    fragment.requireContext()
                Toast.makeText(context, R.string.location_not_available, Toast.LENGTH_SHORT).show()
                return@i
            }
            val model1 = fragment.appConfigViewModel
            if (newMode is RadiusMode) {
                val radius = newMode.radius
                // A radius mode with a null radius skips only the car load; the bids and account
                // loads still run.
                if (radius != null) {
                    model1.viewModelScope.launch {
                        model1.loadNearbyCars(latLng, radius)
                    }
                }
            }
            val model2 = fragment.appConfigViewModel
            model2.viewModelScope.launch {
                FetchNearbyJobPoolBids(model2, latLng)
            }
            val model3 = fragment.appConfigViewModel
            model3.viewModelScope.launch {
                model3.loadAccount(newMode)
            }
        }
    }
}
