/*
 * Sends a driver status change to the repository and reports loading, then success or a mapped
 * error, on resultFlow. An online result also starts an FCM token update.
 */
package app.home

import androidx.lifecycle.viewModelScope
import com.caltelin.driver.ui.home.HomeViewModel
import kotlinx.coroutines.launch
import com.caltelin.driver.data.models.DriverStatusRequest
import com.caltelin.driver.data.models.OnlineStatus
import timber.log.Timber

/**
 * Sends a driver status update (online/offline) to the backend.
 */
internal suspend fun HomeViewModel.updateDriverOnline(
    driverStatus: DriverStatusRequest
) {
    try {
        resultFlow.emit(ErrorStateFactory.loading())
        val status = dependencies.accountRepository.updateDriverStatus(driverStatus)
        if (status is OnlineStatus) {
            Timber.d("Driver status changed to online, update firebase token...")
            // This runs in its own coroutine, so the function does not wait for it, and its
            // failures never reach the catch below.
            viewModelScope.launch { fcmTokenUpdater.updateFcmToken() }
        }
        refreshState()
        resultFlow.emit(ErrorStateFactory.success(status))
    } catch (e: Exception) {
        resultFlow.emit(ErrorStateFactory.error(errorMapper.map(e), e, true))
    }
}
