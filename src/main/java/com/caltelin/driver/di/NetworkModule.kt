/*
 * Provides one Moshi, one OkHttpClient and one Retrofit for the app. Moshi tries the Instant
 * adapter before the Kotlin reflection factory. The client adds a bearer token to each request
 * while the session has one, and Retrofit joins both on the configured base URL.
 */
package com.caltelin.driver.di

import com.caltelin.driver.data.models.InstantJsonAdapter
import com.caltelin.driver.settings.AppSettings
import com.caltelin.driver.settings.SessionManager
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** The backend's client: OkHttp with the session's token, Retrofit on the base URL setting, Moshi. */
@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {
    @Provides
    @Singleton
    fun moshi(): Moshi = Moshi.Builder().add(InstantJsonAdapter).addLast(KotlinJsonAdapterFactory()).build()

    @Provides
    @Singleton
    fun okHttpClient(sessionManager: SessionManager): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor { chain ->
            val token = sessionManager.getToken()
            val request = chain.request()
            // The token is read for each request, so signing in or out takes effect on the next
            // call. Without a token the request goes out unchanged.
            chain.proceed(if (token == null) request else request.newBuilder().header("Authorization", "Bearer $token").build())
        }
        .build()

    @Provides
    @Singleton
    fun retrofit(appSettings: AppSettings, client: OkHttpClient, moshi: Moshi): Retrofit = Retrofit.Builder()
        .baseUrl(appSettings.baseUrl)
        .client(client)
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build()
}
