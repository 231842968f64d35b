package com.caltelin.driver.data.repos

import com.caltelin.driver.data.models.BookingResponse
import com.caltelin.driver.data.models.CreateFlagDownBookingRequest
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST

interface BookingApi {
    @POST("api/v1/bookings/flagdown")
    suspend fun createFlagDownBooking(@Body request: CreateFlagDownBookingRequest): BookingResponse
}

/** The driver's bookings. */
@Singleton
class BookingRepositoryImpl @Inject constructor(retrofit: Retrofit) {
    val api: BookingApi = retrofit.create(BookingApi::class.java)
}
