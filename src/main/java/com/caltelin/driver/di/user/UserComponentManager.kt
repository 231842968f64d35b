package com.caltelin.driver.di.user

import com.caltelin.driver.data.repos.AccountRepositoryImpl
import com.caltelin.driver.data.repos.BookingRepositoryImpl
import com.caltelin.driver.data.repos.Cab9Repository
import com.caltelin.driver.data.repos.JobPoolBidRepositoryImpl
import com.caltelin.driver.data.repos.MapRepositoryImpl
import com.caltelin.driver.settings.SessionManager
import javax.inject.Inject
import javax.inject.Singleton

/** What the signed-in driver's screens reach: the session and the backend's services. */
@Singleton
class UserComponentManager @Inject constructor(val session: SessionManager) {
    @Inject lateinit var accountRepository: AccountRepositoryImpl
    @Inject lateinit var mapRepository: MapRepositoryImpl
    @Inject lateinit var jobPoolBidRepository: JobPoolBidRepositoryImpl
    @Inject lateinit var bookingRepository: BookingRepositoryImpl
    @Inject lateinit var cab9Repository: Cab9Repository
}
