package offerflows

import com.caltelin.driver.data.models.BookingOfferPayload
import com.caltelin.driver.ui.booking.offers.NewBookingOfferViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import state.ActionState
import state.ErrorStateFactory

/** Accepts the offer on screen at the backend; the accept state follows the call. */
suspend fun NewBookingOfferViewModel.acceptOffer() =
    answerOffer(mutableAcceptState) { cab9Repository.acceptOffer(it) }

/** Rejects the offer on screen at the backend with the driver's reason; the reject state follows the call. */
suspend fun NewBookingOfferViewModel.rejectOffer(reason: String?) =
    answerOffer(mutableRejectState) { cab9Repository.rejectOffer(it, reason) }

/** An answered offer stops its tone and countdown and takes the booking's new state. */
private suspend fun NewBookingOfferViewModel.answerOffer(
    state: MutableStateFlow<ActionState>,
    call: suspend (String) -> BookingOfferPayload,
) {
    state.value = ErrorStateFactory.loading()
    state.value = try {
        val booking = call(currentOffer()?.bookingId ?: throw IllegalStateException("The offer has no booking id"))
        stopPlayingOfferTone()
        stopCountdown()
        mutableOffer.update { it?.copy(status = booking.status) }
        ErrorStateFactory.success(booking)
    } catch (e: Exception) {
        ErrorStateFactory.error(apiErrorHandler.messageFor(e), e, true)
    }
}
