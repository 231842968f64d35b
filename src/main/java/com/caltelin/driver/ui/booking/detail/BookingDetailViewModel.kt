package com.caltelin.driver.ui.booking.detail

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.caltelin.driver.R
import com.caltelin.driver.di.user.UserComponentManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import timber.log.Timber

/** The booking named by the "bookingId" argument, as the backend has it; its fare shown as text. */
@HiltViewModel
class BookingDetailViewModel @Inject constructor(
    application: Application,
    savedStateHandle: SavedStateHandle,
    repositories: UserComponentManager,
) : ViewModel() {
    @JvmField
    val fareText: StateFlow<String?> = flow {
        val booking = repositories.bookingRepository.getBooking(savedStateHandle.get<String>("bookingId")!!)
        emit(booking.price?.let { application.getString(R.string.offer_price, it) })
    }
        .catch { Timber.e(it, "Booking not loaded") }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)
}
