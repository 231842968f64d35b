package com.caltelin.driver.ui.zone

import android.app.Application
import androidx.lifecycle.ViewModel
import com.caltelin.driver.R
import com.caltelin.driver.di.user.UserComponentManager
import com.caltelin.driver.network.ApiErrorHandler
import com.google.android.gms.maps.model.LatLng
import dagger.hilt.android.lifecycle.HiltViewModel
import errors.ErrorStateFactory
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import model.ZoneResult
import uistate.IdleState
import uistate.LoadingState
import uistate.SuccessState
import uistate.UiState
import java.util.concurrent.CancellationException
import javax.inject.Inject

/**
 * ViewModel for the zone screen.
 * Holds zone data and exposes UI state.
 */
@HiltViewModel
class ZoneViewModel @Inject constructor(
    context: Application,
    private val userComponentManager: UserComponentManager,
    private val apiErrorHandler: ApiErrorHandler
) : ViewModel() {

    var zones: List<Zone>? = null
    private var result: ZoneResult? = null

    val placeholderText = context.getString(R.string.tap_to_view_fav_places_fences)
    val title = context.getString(R.string.title_zone)

    private var lastUpdatedMillis = 0L
    private var attempt: Int = 0

    private var statusCode: Int? = null

    // Background jobs cancelled when the ViewModel is cleared
    var loadJob: Job? = null
    private var refreshJob: Job? = null

    // UI State
    private val uiState = MutableStateFlow<UiState>(IdleState)
    val uiStateFlow = uiState.asStateFlow()
    private val searchQuery = MutableStateFlow("")
    val searchQueryFlow = searchQuery.asStateFlow()
    private val zoneListState = MutableStateFlow<UiState>(IdleState)
    val zoneListStateFlow = zoneListState.asStateFlow()

    /**
     * Load zones for a location and publish the outcome to uiState.
     * On failure the last loaded result is kept unless there is none.
     */
    suspend fun loadZones(latlng: LatLng?) {
        try {
            // The search query is reset to the screen title before every load.
            searchQuery.update { title }
            uiState.value = LoadingState(true)
            // The zones already held are passed to the fetch, with null sent as an empty list.
            result = userComponentManager.mapRepository.fetchZones(latlng, zones.orEmpty())
            // Set only after the fetch returns, so a failed load leaves the previous timestamp.
            lastUpdatedMillis = System.currentTimeMillis()

            // The empty flag is true only when the result is a List with no items. A null or
            // non-list result gives false.
            uiState.value = SuccessState(result, (result as? List<*>)?.isEmpty() ?: false)

        } catch (e: Exception) {
            // A cancelled load, or any failure after an earlier successful fetch, republishes the
            // last result instead of an error state; the cancellation then goes on to the caller.
            // An error appears only when nothing has loaded yet.
            if (e is CancellationException || result != null){
                uiState.value = SuccessState(result, (result as? List<*>)?.isEmpty() ?: false)
                if (e is CancellationException) throw e
                return
            }
            uiState.value = ErrorStateFactory.create(apiErrorHandler.messageFor(e), e)
        }
    }

    // Clean up jobs when ViewModel is cleared
    override fun onCleared() {
        loadJob?.cancel()
        refreshJob?.cancel()
        super.onCleared()
    }
}
