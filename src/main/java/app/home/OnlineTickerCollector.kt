package app.home

import com.caltelin.driver.ui.home.OnlineTicker
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the ticker's online-since flow and hands each value to [OnlineSinceHandler].
 */
internal class OnlineTickerCollector(private val ticker: OnlineTicker) {
    suspend operator fun invoke() {
        // A newer value cancels the handler still running for the previous one.
        ticker.session.status.onlineSince.collectLatest { OnlineSinceHandler(ticker)(it) }
    }
}
