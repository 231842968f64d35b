/*
 * Creates a flag-down booking at the driver's last known location. It emits loading, then success
 * with the booking or a mapped error, on flagDownResultFlow. flagDownInProgress stays set for the
 * whole attempt.
 */
package app.home

import com.caltelin.driver.data.models.CreateFlagDownBookingRequest
import com.caltelin.driver.data.repos.BookingRepositoryImpl
import com.caltelin.driver.network.NoLocationFoundException
import com.caltelin.driver.network.OngoingJobException
import com.caltelin.driver.ui.home.HomeViewModel
import com.google.android.gms.maps.model.LatLng

/**
 * Requests a flag-down booking using the current location.
 */
internal suspend fun HomeViewModel.requestFlagDownBooking() {
    flagDownInProgress = true
    try {
        flagDownResultFlow.emit(ErrorStateFactory.loading())
        val location = locationManager.lastLocation ?: throw NoLocationFoundException()
        val origin = LatLng(location.latitude, location.longitude)
        val address = locationManager.resolveAddress(origin)
        // An address that resolves to an empty string is treated the same as having no location.
        if (address.isEmpty()) throw NoLocationFoundException()
        // A new booking is refused while the ongoing-job flow already holds an OngoingJobState.
        if (ongoingJob.jobStateFlow.value is OngoingJobState) throw OngoingJobException()
        val request = CreateFlagDownBookingRequest(
            origin.latitude,
            origin.longitude,
            address,
            true
        )
        val repository = dependencies.bookingRepository
        val response = (repository as BookingRepositoryImpl)
            .api
            .createFlagDownBooking(request)
        flagDownResultFlow.emit(ErrorStateFactory.success(response.booking))
        refreshState()
    } catch (e: Exception) {
        flagDownResultFlow.emit(ErrorStateFactory.error(errorMapper.map(e), e, true))
    }
    // This is reset after the try block, so it is cleared both on success and after an exception
    // has been turned into an error state.
    flagDownInProgress = false
}
