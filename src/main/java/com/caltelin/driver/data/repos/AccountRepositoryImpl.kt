/*
 * Wraps the backend's account calls behind Retrofit and adds local state to them. The app
 * configuration is kept in memory after the first successful fetch: getAppConfig reuses it, while
 * pollAppConfig and refreshAppConfig fetch it again and replace it. Both status calls pass the
 * backend's answer through keep before the caller gets it. keep writes the job flag to the
 * session's preferences and the online-since instant to the session's status.
 */
package com.caltelin.driver.data.repos

import app.mode.DriverMode
import com.caltelin.driver.data.models.Account
import com.caltelin.driver.data.models.AppConfig
import com.caltelin.driver.data.models.DriverStatusRequest
import com.caltelin.driver.data.models.DriverStatusResponse
import com.caltelin.driver.data.models.OfflineStatus
import com.caltelin.driver.data.models.OnlineStatus
import com.caltelin.driver.data.models.PushTokenRequest
import com.caltelin.driver.settings.SessionManager
import java.time.Instant
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Query

interface AccountApi {
    @GET("api/v1/config")
    suspend fun getAppConfig(): AppConfig

    @PUT("api/v1/driver/status")
    suspend fun updateDriverStatus(@Body request: DriverStatusRequest): DriverStatusResponse

    @GET("api/v1/driver/state")
    suspend fun getDriverState(): DriverStatusResponse

    @PUT("api/v1/driver/push-token")
    suspend fun updatePushToken(@Body request: PushTokenRequest)

    @GET("api/v1/account")
    suspend fun fetchAccount(@Query("mode") mode: String): Account
}

/** The driver's account, status and the company's app configuration. */
@Singleton
class AccountRepositoryImpl @Inject constructor(retrofit: Retrofit, private val session: SessionManager) {
    val api: AccountApi = retrofit.create(AccountApi::class.java)
    /**
     * Set only by refreshAppConfig. It stays null until a fetch succeeds, and a fetch that throws
     * leaves the previous value in place.
     */
    private var appConfig: AppConfig? = null

    /** The configuration fetched before, else a fresh one. */
    suspend fun getAppConfig(): AppConfig = appConfig ?: refreshAppConfig()

    suspend fun pollAppConfig(): AppConfig = refreshAppConfig()

    suspend fun refreshAppConfig(): AppConfig = api.getAppConfig().also { appConfig = it }

    /** Sends the status and keeps the answer in the session: [OnlineStatus] or [OfflineStatus]. */
    suspend fun updateDriverStatus(request: DriverStatusRequest): Any =
        keep(api.updateDriverStatus(request)).onlineSince?.let(::OnlineStatus) ?: OfflineStatus

    /** The driver's state on the backend (online since, ongoing booking), kept in the session. */
    suspend fun fetchDriverState(): DriverStatusResponse = keep(api.getDriverState())

    private fun keep(response: DriverStatusResponse) = response.also {
        session.prefs.edit().putBoolean("prefKeyIsEnabledOnJob", it.enabledOnJob).apply()
        // Online with no onlineSince stores the current instant, and offline stores null whatever
        // onlineSince holds. A malformed onlineSince makes Instant.parse throw after the job flag
        // has already been saved.
        session.status.onlineSince.value = if (it.online) it.onlineSince?.let(Instant::parse) ?: Instant.now() else null
    }

    suspend fun updatePushToken(token: String) = api.updatePushToken(PushTokenRequest(token))

    suspend fun fetchAccount(request: DriverMode): Account = api.fetchAccount(request.name)
}
