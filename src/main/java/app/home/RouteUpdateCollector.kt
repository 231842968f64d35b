/*
 * Draws each successful route from routeFlow as a filled polygon on the map and zooms the camera
 * to fit it. After routeDisplayDuration it hands off to the ongoing-job or refresh path and then
 * signals completion. Only one polygon and one delayed follow-up are kept, because each new route
 * removes the previous polygon and cancels the pending job. Error states go to onRouteError.
 */
package app.home

import android.graphics.Color
import androidx.lifecycle.lifecycleScope
import com.caltelin.driver.R
import com.caltelin.driver.ui.home.HomeActivity
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.PolygonOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Collects route updates and draws the route as a polygon on the map.
 */
internal suspend fun HomeActivity.collectRouteUpdates() {
    appConfigViewModel().routeFlow
        .collect { state ->
            when (state) {
                is SuccessState -> {
                    @Suppress("UNCHECKED_CAST")
                    val routePoints = state.data as List<LatLng>
                    // If the map is not ready yet, the update is skipped entirely, including the
                    // delayed follow-up.
                    val mapInstance = map ?: return@collect
                    val builder = LatLngBounds.builder()
                    routePoints.forEach { builder.include(it) }
                    routePolyline?.remove()
                    val polygon = PolygonOptions()
                        .apply { routePoints.forEach { add(it) } }
                        .apply {
                            fillColor(Color.parseColor("#80E65100"))
                            strokeWidth(2f)
                            strokeColor(Color.parseColor("#E65100"))
                        }
                    routePolyline = mapInstance.addPolygon(polygon)
                    // The padding keeps the outermost route points away from the screen edge when
                    // the camera fits the bounds.
                    val padding = resources.getDimensionPixelSize(R.dimen.spacing_extra_large)
                    mapInstance.animateCamera(
                        CameraUpdateFactory
                            .newLatLngBounds(builder.build(), padding),
                        null
                    )
                    // Cancelling first means a new route that arrives within the display window
                    // restarts the timer instead of running two follow-ups.
                    routeJob?.cancel()
                    routeJob = lifecycleScope.launch(Dispatchers.Default) {
                        delay(routeDisplayDuration.toLong())
                        recentJobViewObserver.viewDidDisappear()
                        if (isOngoingJob()) {
                            onAccepted()
                        } else {
                            refreshState()
                        }
                        onRouteCompleted()
                    }
                }

                is ErrorState -> onRouteError()
            }
        }
}
