package com.caltelin.driver.ui.home

import android.content.Context
import android.view.View
import app.home.OnlineTickerCollector
import app.home.OngoingJobState
import com.caltelin.driver.di.user.UserComponentManager
import com.caltelin.driver.settings.SessionManager
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import push.PushTokenService
import timber.log.Timber

/** The driver's time online as hh:mm:ss, counted from the session's online-since instant while [run] runs. */
class OnlineTicker @Inject constructor(val session: SessionManager) {
    val elapsedText = MutableStateFlow("")

    suspend fun run() = OnlineTickerCollector(this)()
}

/** The job the driver is working, shared by the screens: an [OngoingJobState], or null. */
@Singleton
class OngoingJob @Inject constructor() {
    val jobStateFlow = MutableStateFlow<OngoingJobState?>(null)
}

/** Sends this install's push token to the backend, so booking offers reach the driver online. */
class FcmTokenUpdater @Inject constructor(
    @ApplicationContext private val context: Context,
    private val dependencies: UserComponentManager,
) {
    suspend fun updateFcmToken() = try {
        dependencies.accountRepository.updatePushToken(PushTokenService.token(context))
    } catch (e: Exception) {
        Timber.w(e, "Push token not updated")
    }
}

/** The panel of the job just offered or accepted: once its route was shown (on its own thread), it stays only while the job is ongoing. */
class RecentJobViewObserver(private val view: View, private val isOngoing: () -> Boolean) {
    fun viewDidDisappear() = view.post { view.visibility = if (isOngoing()) View.VISIBLE else View.GONE }
}
