package com.caltelin.driver.data.repos

import com.caltelin.driver.data.models.BookingOfferPayload
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

/** The dispatch system's calls for the offers it makes the driver. */
interface Cab9Api {
    /** Each answers the booking in its new state. */
    @POST("api/v1/offers/{bookingId}/accept")
    suspend fun acceptOffer(@Path("bookingId") bookingId: String): BookingOfferPayload

    @POST("api/v1/offers/{bookingId}/reject")
    suspend fun rejectOffer(@Path("bookingId") bookingId: String, @Body body: Map<String, String?>): BookingOfferPayload
}

@Singleton
class Cab9Repository @Inject constructor(retrofit: Retrofit) {
    val api: Cab9Api = retrofit.create(Cab9Api::class.java)

    suspend fun acceptOffer(bookingId: String) = api.acceptOffer(bookingId)

    suspend fun rejectOffer(bookingId: String, reason: String?) = api.rejectOffer(bookingId, mapOf("reason" to reason))
}
