package offerflows

import com.caltelin.driver.data.models.BookingOfferPayload
import com.caltelin.driver.ui.booking.offers.NewBookingOfferViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import timber.log.Timber

// The offered booking's updates from the backend, combined into the offer on screen.

/** Emits the booking as the backend has it, every [UPDATE_INTERVAL_MILLIS], for as long as it is collected. */
class BookingUpdatesEmitter(
    private val viewModel: NewBookingOfferViewModel,
    private val bookingId: String,
    completion: Continuation<*>?,
) : suspend (FlowCollector<BookingOfferPayload>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<BookingOfferPayload>) {
        while (true) {
            collector.emit(viewModel.bookingRepository.getBooking(bookingId))
            delay(UPDATE_INTERVAL_MILLIS)
        }
    }

    companion object {
        const val UPDATE_INTERVAL_MILLIS = 5_000L
    }
}

/** Emits the view model's offer, which the combiner updates. */
class OfferUpdatesEmitter(private val viewModel: NewBookingOfferViewModel, completion: Continuation<*>?) :
    suspend (FlowCollector<MutableStateFlow<BookingOfferPayload?>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<MutableStateFlow<BookingOfferPayload?>>) {
        collector.emit(viewModel.mutableOffer)
    }
}

/**
 * Takes the booking's state into the offer on screen, so the mapped texts and buttons follow it.
 * A newer offer for another booking is left as it is.
 */
class OfferUpdatesCombiner(arity: Int, completion: Continuation<*>?) :
    suspend (BookingOfferPayload, MutableStateFlow<BookingOfferPayload?>) -> Unit {
    override suspend fun invoke(booking: BookingOfferPayload, offer: MutableStateFlow<BookingOfferPayload?>) {
        offer.update {
            if (it != null && it.bookingId == booking.bookingId && it.status != booking.status) it.copy(status = booking.status) else it
        }
    }
}

/** A failed update ends the updates; the offer stays as it was. */
class OfferUpdatesErrorHandler(arity: Int, kind: Int, completion: Continuation<*>?) :
    suspend (FlowCollector<Nothing>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Nothing>, cause: Throwable) {
        Timber.e(cause, "Offer updates stopped")
    }
}
