/*
 * Fetches nearby cars for a map position and zoom level from the map repository. It emits loading,
 * then success with the cars or a mapped error, on resultFlow, so failures never propagate to the
 * caller.
 */
package app.home

import com.caltelin.driver.data.repos.MapRepositoryImpl
import com.caltelin.driver.ui.home.AppConfigViewModel
import com.google.android.gms.maps.model.LatLng

/**
 * Loads nearby cars for map display.
 */
internal suspend fun AppConfigViewModel.loadNearbyCars(
    location: LatLng,
    zoom: Float
) {
    try {
        resultFlow.emit(ErrorStateFactory.loading())
        val repository = dependencies.mapRepository as MapRepositoryImpl
        val cars = repository.fetchNearbyCars(
            location,
            zoom
        )
        resultFlow.emit(ErrorStateFactory.success(cars))
    } catch (e: Exception) {
        resultFlow.emit(ErrorStateFactory.error(errorMapper.map(e), e, true))
    }
}
