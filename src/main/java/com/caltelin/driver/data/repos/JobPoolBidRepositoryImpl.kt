/*
 * Asks the backend for the job-pool bids around a map position by splitting the LatLng into lat
 * and lng query parameters. The singleton passes the call through and returns the list as
 * received.
 */
package com.caltelin.driver.data.repos

import com.caltelin.driver.data.models.JobPoolBid
import com.google.android.gms.maps.model.LatLng
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query

interface JobPoolApi {
    @GET("api/v1/jobpool/bids")
    suspend fun fetchNearbyJobPoolBids(@Query("lat") lat: Double, @Query("lng") lng: Double): List<JobPoolBid>
}

/** The job pool: jobs near the driver open for bids. */
@Singleton
class JobPoolBidRepositoryImpl @Inject constructor(retrofit: Retrofit) {
    val api: JobPoolApi = retrofit.create(JobPoolApi::class.java)

    suspend fun fetchNearbyJobPoolBids(location: LatLng) = api.fetchNearbyJobPoolBids(location.latitude, location.longitude)
}
