/*
 * Declares the booking endpoints for Retrofit and exposes three of them through a singleton that
 * passes each call unchanged to the generated client. Flag-down creation has no wrapper here;
 * callers reach it through the public api property.
 */
package com.caltelin.driver.data.repos

import com.caltelin.driver.data.models.BookingOfferPayload
import com.caltelin.driver.data.models.BookingResponse
import com.caltelin.driver.data.models.CreateFlagDownBookingRequest
import com.caltelin.driver.data.models.Expense
import com.google.android.gms.maps.model.LatLng
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface BookingApi {
    @POST("api/v1/bookings/flagdown")
    suspend fun createFlagDownBooking(@Body request: CreateFlagDownBookingRequest): BookingResponse

    @GET("api/v1/bookings/{bookingId}")
    suspend fun getBooking(@Path("bookingId") bookingId: String): BookingOfferPayload

    @GET("api/v1/bookings/{bookingId}/route")
    suspend fun getRoute(@Path("bookingId") bookingId: String): List<LatLng>

    /** Answers the booking's expenses, the new one included. */
    @POST("api/v1/bookings/{bookingId}/expenses")
    suspend fun addExpense(@Path("bookingId") bookingId: String, @Body expense: Expense): List<Expense>
}

/** The driver's bookings. */
@Singleton
class BookingRepositoryImpl @Inject constructor(retrofit: Retrofit) {
    /**
     * Retrofit builds the implementation once, and the repository is a singleton, so one client
     * serves every caller.
     */
    val api: BookingApi = retrofit.create(BookingApi::class.java)

    suspend fun getBooking(bookingId: String) = api.getBooking(bookingId)

    suspend fun getRoute(bookingId: String) = api.getRoute(bookingId)

    suspend fun addExpense(bookingId: String, expense: Expense) = api.addExpense(bookingId, expense)
}
