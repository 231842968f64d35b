/*
 * Sends a flag-down booking built from the form's position and address to the booking API and
 * reports the outcome as one event per call. Each call runs in its own coroutine, so overlapping
 * calls each emit their own event in the order they finish.
 */
package com.caltelin.driver.ui.flagdown

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.caltelin.driver.data.models.CreateFlagDownBookingRequest
import com.caltelin.driver.di.user.UserComponentManager
import com.caltelin.driver.network.ApiErrorHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

/** What became of a flag-down booking sent from the form. */
sealed interface BookingEvent {
    object Success : BookingEvent

    data class Error(val message: String) : BookingEvent
}

/** Sends the flag-down form's booking to the backend and tells the screen how it went. */
@HiltViewModel
class CreateFlagDownBookingViewModel @Inject constructor(
    private val repositories: UserComponentManager,
    private val apiErrorHandler: ApiErrorHandler,
) : ViewModel() {

    /**
     * There is no replay, so an event emitted while no screen collects is lost; the single buffer
     * slot lets a slow collector fall one event behind before emit suspends.
     */
    private val _bookingEvents = MutableSharedFlow<BookingEvent>(extraBufferCapacity = 1)
    val bookingEvents: SharedFlow<BookingEvent> = _bookingEvents.asSharedFlow()

    fun createFlagDownBooking(latitude: Double, longitude: Double, address: String) {
        viewModelScope.launch {
            val event = try {
                repositories.bookingRepository.api.createFlagDownBooking(
                    CreateFlagDownBookingRequest(latitude, longitude, address, true)
                )
                BookingEvent.Success
            } catch (e: Exception) {
                // Any exception from the request becomes an Error event carrying the handler's
                // message.
                BookingEvent.Error(apiErrorHandler.messageFor(e))
            }
            _bookingEvents.emit(event)
        }
    }
}
