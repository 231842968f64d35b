/*
 * Turns one booking offer into the offer screen's texts, visibility and button states, with one
 * function object per value. The mappers that hold the view model format their text through the
 * app's string resources, and the two button mappers also read its expiry flag. Apart from the
 * reference mapper, which reads the view model instead, each answers a null offer with null, GONE
 * or false.
 */
package offerflows

import android.text.format.DateFormat
import android.view.View
import com.caltelin.driver.R
import com.caltelin.driver.data.models.BookingOfferPayload
import com.caltelin.driver.ui.booking.offers.NewBookingOfferViewModel
import java.util.Date
import java.util.Locale
import kotlin.coroutines.Continuation

// The offer screen's values, each mapped from the offer that NewBookingOfferViewModel publishes (null
// before the first offer). Each mapper takes what the view model's call passes: the view model when
// it reads the app's strings or the offer's state there, else the arity of its function; the
// continuation is always null.

class OfferTitleMapper(private val viewModel: NewBookingOfferViewModel, completion: Continuation<*>?) :
    suspend (BookingOfferPayload?) -> String? {
    override suspend fun invoke(offer: BookingOfferPayload?): String? = offer?.let {
        viewModel.app.getString(
            when {
                // Order matters: a closed offer shows the closed title even when allocated, and
                // only an open allocated offer gets the allocated title.
                !it.isOpen() -> R.string.offer_title_closed
                it.allocated -> R.string.offer_title_allocated
                else -> R.string.offer_title
            }
        )
    }
}

class PickupTextMapper(arity: Int, completion: Continuation<*>?) : suspend (BookingOfferPayload?) -> String? {
    override suspend fun invoke(offer: BookingOfferPayload?): String? = offer?.pickupAddress
}

/** A booking without a destination goes as the passenger directs. */
class DropOffTextMapper(private val viewModel: NewBookingOfferViewModel, completion: Continuation<*>?) :
    suspend (BookingOfferPayload?) -> String? {
    override suspend fun invoke(offer: BookingOfferPayload?): String? =
        offer?.let { it.dropOffAddress ?: viewModel.app.getString(R.string.offer_as_directed) }
}

class ViaTextMapper(arity: Int, completion: Continuation<*>?) : suspend (BookingOfferPayload?) -> String? {
    /**
     * Each via address goes on its own line; an empty list gives an empty string, and a missing
     * list gives null.
     */
    override suspend fun invoke(offer: BookingOfferPayload?): String? = offer?.viaAddresses?.joinToString("\n")
}

class ViaVisibilityMapper(arity: Int, completion: Continuation<*>?) : suspend (BookingOfferPayload?) -> Int {
    /**
     * isNullOrEmpty covers both a missing list and an empty one, so the via row hides in either
     * case.
     */
    override suspend fun invoke(offer: BookingOfferPayload?): Int =
        if (offer?.viaAddresses.isNullOrEmpty()) View.GONE else View.VISIBLE
}

class DistanceTextMapper(arity: Int, completion: Continuation<*>?) : suspend (BookingOfferPayload?) -> String? {
    /**
     * Locale.UK fixes the decimal point whatever the device locale, so 12.46 shows as 12.5 mi, not
     * 12,5 mi.
     */
    override suspend fun invoke(offer: BookingOfferPayload?): String? =
        offer?.distanceMiles?.let { String.format(Locale.UK, "%.1f mi", it) }
}

class PriceTextMapper(private val viewModel: NewBookingOfferViewModel, completion: Continuation<*>?) :
    suspend (BookingOfferPayload?) -> String? {
    /**
     * The price fills the format argument of offer_price; without a price the text is null.
     */
    override suspend fun invoke(offer: BookingOfferPayload?): String? =
        offer?.price?.let { viewModel.app.getString(R.string.offer_price, it) }
}

class PriceVisibleMapper(viewModel: NewBookingOfferViewModel, completion: Continuation<*>?) :
    suspend (BookingOfferPayload?) -> Boolean {
    override suspend fun invoke(offer: BookingOfferPayload?): Boolean = offer?.price != null
}

class PaymentTextMapper(private val viewModel: NewBookingOfferViewModel, completion: Continuation<*>?) :
    suspend (BookingOfferPayload?) -> String? {
    /**
     * Likewise the payment type fills offer_payment; with no type there is no text.
     */
    override suspend fun invoke(offer: BookingOfferPayload?): String? =
        offer?.paymentType?.let { viewModel.app.getString(R.string.offer_payment, it) }
}

class VehicleTextMapper(arity: Int, completion: Continuation<*>?) : suspend (BookingOfferPayload?) -> String? {
    override suspend fun invoke(offer: BookingOfferPayload?): String? = offer?.vehicleType
}

/** Without a pickup time the booking is for as soon as possible. */
class PickupTimeTextMapper(private val viewModel: NewBookingOfferViewModel, completion: Continuation<*>?) :
    suspend (BookingOfferPayload?) -> String? {
    override suspend fun invoke(offer: BookingOfferPayload?): String? = offer?.let {
        // The pickup time follows the device's 12- or 24-hour setting through
        // DateFormat.getTimeFormat; Date.from takes pickupTime as an Instant.
        it.pickupTime?.let { time -> DateFormat.getTimeFormat(viewModel.app).format(Date.from(time)) }
            ?: viewModel.app.getString(R.string.offer_pickup_asap)
    }
}

class PassengerTextMapper(private val viewModel: NewBookingOfferViewModel, completion: Continuation<*>?) :
    suspend (BookingOfferPayload?) -> String? {
    override suspend fun invoke(offer: BookingOfferPayload?): String? = offer?.passengerName?.let {
        // The count defaults to 1 when missing, but with no passenger name the whole text is null,
        // even when a count is known.
        viewModel.app.getString(R.string.offer_passenger, it, offer.passengerCount ?: 1)
    }
}

class NotesTextMapper(arity: Int, completion: Continuation<*>?) : suspend (BookingOfferPayload?) -> String? {
    override suspend fun invoke(offer: BookingOfferPayload?): String? = offer?.notes
}

class OfferReferenceTextMapper(private val viewModel: NewBookingOfferViewModel, completion: Continuation<*>?) :
    suspend (BookingOfferPayload?) -> String? {
    /**
     * The text comes from the view model's reference number, not from the offer passed in, so it
     * is null whenever referenceNumberText returns null.
     */
    override suspend fun invoke(offer: BookingOfferPayload?): String? =
        NewBookingOfferViewModel.referenceNumberText(viewModel)?.let { viewModel.app.getString(R.string.offer_reference, it) }
}

/** An offer can be answered while the backend still has it on offer and it has not expired. */
class AcceptEnabledMapper(private val viewModel: NewBookingOfferViewModel, completion: Continuation<*>?) :
    suspend (BookingOfferPayload?) -> Boolean {
    /**
     * All three must hold: for example, an open offer whose countdown has reached zero stays
     * disabled because isOfferExpired is true.
     */
    override suspend fun invoke(offer: BookingOfferPayload?): Boolean =
        offer != null && offer.isOpen() && !viewModel.isOfferExpired.value
}

/** A booking allocated by dispatch can't be rejected. */
class RejectEnabledMapper(private val viewModel: NewBookingOfferViewModel, completion: Continuation<*>?) :
    suspend (BookingOfferPayload?) -> Boolean {
    /**
     * Same checks as accept plus not allocated, so an open allocated offer can be accepted but not
     * rejected.
     */
    override suspend fun invoke(offer: BookingOfferPayload?): Boolean =
        offer != null && offer.isOpen() && !offer.allocated && !viewModel.isOfferExpired.value
}
