package com.caltelin.driver.data.repos

import com.caltelin.driver.data.models.NearbyCar
import com.caltelin.driver.ui.zone.Zone
import com.google.android.gms.maps.model.LatLng
import javax.inject.Inject
import javax.inject.Singleton
import model.ZoneResult
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query

interface MapApi {
    @GET("api/v1/map/cars")
    suspend fun fetchNearbyCars(@Query("lat") lat: Double, @Query("lng") lng: Double, @Query("radius") radius: Float): List<NearbyCar>

    @GET("api/v1/zones")
    suspend fun fetchZones(@Query("lat") lat: Double?, @Query("lng") lng: Double?): List<Zone>
}

/** What the home map shows: the cars near the driver and the dispatch zones. */
@Singleton
class MapRepositoryImpl @Inject constructor(retrofit: Retrofit) {
    val api: MapApi = retrofit.create(MapApi::class.java)

    suspend fun fetchNearbyCars(location: LatLng, radius: Float) = api.fetchNearbyCars(location.latitude, location.longitude, radius)

    /**
     * The zones, nearest to [latLng] first (unsorted without one). The backend answers in full, so the
     * zones [held] already are not sent.
     */
    @Suppress("UNUSED_PARAMETER")
    suspend fun fetchZones(latLng: LatLng?, held: List<Zone>) = ZoneResult(api.fetchZones(latLng?.latitude, latLng?.longitude))
}
