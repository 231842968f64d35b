package offerflows

import com.caltelin.driver.ui.booking.offers.NewBookingOfferViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Shows the time left until the offer expires as mm:ss, once a second from the view model's
 * countdownMillis; at zero it marks the offer expired and stops the tone.
 */
class OfferCountdownTicker(private val viewModel: NewBookingOfferViewModel, completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        while (scope.isActive) {
            val seconds = (viewModel.countdownMillis + 999) / 1000
            if (seconds <= 0) {
                viewModel.mutableIsOfferExpired.value = true
                viewModel.mutableCountdownText.value = "00:00"
                viewModel.stopPlayingOfferTone()
                return
            }
            viewModel.mutableCountdownText.value = "%02d:%02d".format(seconds / 60, seconds % 60)
            delay(1_000)
            viewModel.countdownMillis -= 1_000
        }
    }
}
