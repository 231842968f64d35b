package com.caltelin.driver.ui.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import app.home.OngoingJobState
import app.home.requestFlagDownBooking
import app.home.requestLocation
import app.home.updateDriverOnline
import com.caltelin.driver.data.models.DriverStatusRequest
import com.caltelin.driver.di.user.UserComponentManager
import com.caltelin.driver.location.SharedLocationManager
import com.caltelin.driver.network.ApiErrorHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import state.ErrorStateFactory
import state.IdleState
import state.ViewState

/** The home screen: navigation, going online or offline, the ongoing job and the flag-down request. */
@HiltViewModel
class HomeViewModel @Inject constructor(
    val dependencies: UserComponentManager,
    val locationManager: SharedLocationManager,
    val errorMapper: ApiErrorHandler,
    val fcmTokenUpdater: FcmTokenUpdater,
    val ongoingJob: OngoingJob,
    val onlineTicker: OnlineTicker,
) : ViewModel() {
    private val navRequests = MutableStateFlow(0)

    /** The bottom navigation item asked for (0: none). */
    val navigationRequests = navRequests.asStateFlow()

    /** Destinations the home screen is to navigate to, from any screen sharing this view model. */
    val navigationEvents = MutableSharedFlow<NavDirections>(extraBufferCapacity = 8)

    /** The last status change: loading, the new status, or its error. */
    val resultFlow = MutableStateFlow<ViewState>(IdleState)
    /** The message of the last failed read of the driver's state. */
    private var stateReadError: ViewState? = null
    val flagDownResultFlow = MutableStateFlow<ViewState>(IdleState)
    var flagDownInProgress = false
    val stateFlow get() = ongoingJob.jobStateFlow

    init {
        viewModelScope.launch { onlineTicker.run() }
        viewModelScope.launch { requestLocation() }
        refresh()
    }

    fun requestNavigation(itemId: Int) {
        navRequests.value = itemId
    }

    fun navigate(directions: NavDirections) = navigationEvents.tryEmit(directions)

    fun setOnline(online: Boolean) = viewModelScope.launch { updateDriverOnline(DriverStatusRequest(online)) }

    fun requestFlagDown() = viewModelScope.launch { requestFlagDownBooking() }

    /** Reads the driver's state from the backend: online since, and the ongoing job. */
    suspend fun refreshState() {
        ongoingJob.jobStateFlow.value = dependencies.accountRepository.fetchDriverState().booking?.let(::OngoingJobState)
    }

    fun refresh() = viewModelScope.launch {
        try {
            refreshState()
            // A good read clears the message of a failed one.
            stateReadError?.let { resultFlow.compareAndSet(it, IdleState) }
        } catch (e: Exception) {
            resultFlow.value = ErrorStateFactory.error(errorMapper.messageFor(e), e, true).also { stateReadError = it }
        }
    }
}
