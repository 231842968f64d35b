package com.caltelin.driver.data.repos

import auth.UserInfo
import com.caltelin.driver.base.Outcome
import com.caltelin.driver.data.models.Driver
import com.caltelin.driver.data.models.PaymentModel
import com.caltelin.driver.network.ApiErrorHandler
import com.caltelin.driver.settings.SessionManager
import java.time.LocalDate
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

internal interface ProfileApi {
    @GET("api/v1/driver/profile")
    suspend fun profile(): Driver

    @GET("api/v1/driver/payments/weekly")
    suspend fun weeklyPayments(@Query("year") year: Int, @Query("month") month: Int): List<PaymentModel>

    @PUT("api/v1/driver/profile")
    suspend fun updateProfile(@Body details: Map<String, String>): Driver

    @PUT("api/v1/driver/password")
    suspend fun updatePassword(@Body password: Map<String, String>)

    @POST("api/v1/logout")
    suspend fun logout()

    @DELETE("api/v1/driver")
    suspend fun deleteAccount()
}

/** The signed-in driver's account on the backend: the profile, its updates and the weekly payments; log out and delete. */
@Singleton
class UserManager @Inject constructor(
    retrofit: Retrofit,
    private val apiErrorHandler: ApiErrorHandler,
    private val sessionManager: SessionManager,
) {
    private val api = retrofit.create(ProfileApi::class.java)

    /** Counts the profile loads and updates, so what the screens read from the session is read again after each. */
    val profileUpdateFlow = MutableStateFlow(0)

    suspend fun profile(): Outcome<Driver> = call { api.profile() }.also(::keepInSession)

    /** A loaded or updated profile's name, email and phone go where the session keeps them. */
    private fun keepInSession(outcome: Outcome<Driver>) {
        val driver = (outcome as? Outcome.Success)?.data ?: return
        val names = driver.fullName?.split(' ', limit = 2)
        sessionManager.session?.let { sessionManager.save(it.copy(user = UserInfo(names?.getOrNull(0), names?.getOrNull(1), driver.email, driver.phone))) }
        profileUpdateFlow.value++
    }

    /** The weekly payments of [date]'s month. */
    suspend fun weeklyPayments(date: LocalDate) = call { api.weeklyPayments(date.year, date.monthValue) }

    /** Sends [details] by the profile's field names; the answer is the updated profile. */
    suspend fun updateProfile(details: Map<String, String>) = call { api.updateProfile(details) }.also(::keepInSession)

    suspend fun updatePassword(password: String) = call { api.updatePassword(mapOf("password" to password)) }

    suspend fun logout() = call { api.logout() }

    suspend fun deleteAccount() = call { api.deleteAccount() }

    private suspend fun <T> call(block: suspend () -> T): Outcome<T> = try {
        Outcome.Success(block())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Outcome.Failure(apiErrorHandler.messageFor(e), e)
    }
}
