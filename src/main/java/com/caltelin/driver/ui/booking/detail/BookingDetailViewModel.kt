package com.caltelin.driver.ui.booking.detail

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.caltelin.driver.R
import com.caltelin.driver.data.models.BookingOfferPayload
import com.caltelin.driver.di.user.UserComponentManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import timber.log.Timber

/** The booking named by the "bookingId" argument, as the backend has it (its expenses too); its fare shown as text. */
@HiltViewModel
class BookingDetailViewModel @Inject constructor(
    application: Application,
    val savedStateHandle: SavedStateHandle,
    val repositories: UserComponentManager,
) : ViewModel() {
    val booking = MutableStateFlow<BookingOfferPayload?>(null)

    @JvmField
    val fareText: StateFlow<String?> = booking.map { it?.price?.let { price -> application.getString(R.string.offer_price, price) } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** Loads the booking again (the detail shows expenses added since). */
    fun load() = viewModelScope.launch {
        try {
            booking.value = repositories.bookingRepository.getBooking(savedStateHandle.get<String>("bookingId")!!)
        } catch (e: Exception) {
            Timber.e(e, "Booking not loaded")
        }
    }
}
