/*
 * Holds the app configuration, driver status, flag-down settings, map mode and several home-screen
 * view states as flows. The three configuration entry points differ only in the fetcher they pass
 * to fetchConfig. Each value that fetcher emits is cast to AppConfig and handed, together with
 * this view model and the flag-down settings, to CombineAppConfigState. loadRoute fills routeFlow
 * from the booking repository, independently of the configuration fetches.
 */
package com.caltelin.driver.ui.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.home.AppConfigLoader
import app.home.AppConfigPoller
import app.home.AppConfigRefresher
import app.home.AppConfigState
import app.home.CombineAppConfigState
import app.home.ResultState
import app.mode.DriverMode
import app.mode.RadiusMode
import com.caltelin.driver.data.models.AppConfig
import com.caltelin.driver.data.models.FlagDownConfig
import com.caltelin.driver.di.user.UserComponentManager
import com.caltelin.driver.network.ApiErrorHandler
import com.caltelin.driver.settings.SessionManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import state.ErrorStateFactory
import state.IdleState
import state.ViewState
import timber.log.Timber
import status.DriverStatus

/** The app configuration, the driver status and what the home map loads for its mode. */
@HiltViewModel
class AppConfigViewModel @Inject constructor(
    val dependencies: UserComponentManager,
    val sessionManager: SessionManager,
    val errorMapper: ApiErrorHandler,
) : ViewModel() {
    /**
     * Alias for the account repository; the other two getters below return the constructor's
     * dependencies as they are.
     */
    val repository get() = dependencies.accountRepository
    val repositories get() = dependencies
    val errorHandler get() = errorMapper

    val appConfigState = MutableStateFlow<AppConfig?>(null)
    val enabledState = MutableStateFlow<DriverStatus?>(null)
    val flagDownConfig = MutableStateFlow<FlagDownConfig?>(null)
    val configFlow: StateFlow<AppConfigState> get() = appConfigState
    /**
     * Every status, null included, is wrapped in a ResultState.
     */
    val statusFlow = enabledState.map { ResultState<Any>(it) }

    /** The map mode; each change loads what the map shows around the driver. */
    val modeState = MutableStateFlow<DriverMode>(RadiusMode(null))

    /** Nearby cars. */
    val resultFlow = MutableStateFlow<ViewState>(IdleState)
    val jobPoolBidsState = MutableStateFlow<ViewState>(IdleState)
    val accountState = MutableStateFlow<ViewState>(IdleState)
    val dispatchInProgress = MutableStateFlow(false)

    /** The route to show on the map: a success holds its points. */
    val routeFlow = MutableStateFlow<ViewState>(IdleState)

    /** Puts booking [bookingId]'s route from the backend on [routeFlow]. */
    fun loadRoute(bookingId: String) = viewModelScope.launch {
        // Each call overwrites routeFlow when it finishes, and calls already running are not
        // cancelled, so the last one to finish wins.
        routeFlow.value = try {
            ErrorStateFactory.success(dependencies.bookingRepository.getRoute(bookingId))
        } catch (e: Exception) {
            // The error text comes from the error mapper rather than from the exception.
            ErrorStateFactory.error(errorMapper.map(e), e, true)
        }
    }

    fun handleFlagDown(config: FlagDownConfig) {
        flagDownConfig.value = config
    }

    /**
     * Loading, polling and refreshing share one pipeline and differ only in the fetcher passed in.
     */
    fun loadConfig() = fetchConfig(::AppConfigLoader)

    fun pollConfig() = fetchConfig(::AppConfigPoller)

    fun refreshConfig() = fetchConfig(::AppConfigRefresher)

    /** A failed fetch keeps the configuration held; the next poll tries again. */
    private fun fetchConfig(fetch: suspend (AppConfigViewModel, FlowCollector<Any?>) -> Unit) = viewModelScope.launch {
        // The fetcher emits into this flow, and catch logs any failure it throws, so the calling
        // coroutine ends quietly.
        flow { fetch(this@AppConfigViewModel, this) }
            .catch { Timber.w(it, "App configuration not fetched") }
            .collect {
                val config = it as AppConfig
                // Flag-down counts as enabled only when flagDown is present and enabled is true; a
                // config without flagDown passes false and null.
                CombineAppConfigState(this@AppConfigViewModel, config, config.flagDown?.enabled == true, config.flagDown)
            }
    }
}
