package app.home

import com.caltelin.driver.ui.home.HomeActivity
import kotlinx.coroutines.flow.combine
import status.DriverStatus

/**
 * Combines key state flows into a single [HomeUiState] stream and handles each combined state.
 */
internal suspend fun HomeActivity.combineHomeState() {
    // Status data that is not a DriverStatus becomes a null driverStatus instead of throwing a
    // cast error.
    combine(
        appConfigViewModel().configFlow,
        appConfigViewModel().statusFlow,
        homeViewModel().stateFlow,
    ) { config: AppConfigState, status: ResultState<Any>, state ->
        HomeUiState(
            config = config,
            driverStatus = status.data as? DriverStatus,
            ongoingJobState = state
        )
    }
        .collect { state -> handleHomeState(state) }
}
