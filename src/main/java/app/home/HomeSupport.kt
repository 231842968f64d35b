package app.home

import com.caltelin.driver.data.models.AppConfig
import com.caltelin.driver.data.models.Booking
import com.caltelin.driver.ui.home.HomeActivity
import com.caltelin.driver.ui.home.OnlineTicker
import java.time.Instant
import kotlinx.coroutines.coroutineScope
import status.DriverStatus

/** The app configuration as the home screen combines it: null until loaded. */
typealias AppConfigState = AppConfig?

/** The account is asked for the map mode the driver is in. */
typealias AccountRequest = app.mode.DriverMode

/** A status value as the home screen combines it: [data] is null until one is known. */
data class ResultState<T>(val data: T?)

/** What the home screen shows: configuration, driver status and the ongoing job (an [OngoingJobState] or null). */
data class HomeUiState(val config: AppConfigState, val driverStatus: DriverStatus?, val ongoingJobState: Any?)

/** The booking the driver is working, as the backend last told. */
data class OngoingJobState(val booking: Booking)

/** Counts the online time from [since] until cancelled (by a newer value); offline shows nothing. */
internal class OnlineSinceHandler(private val ticker: OnlineTicker) {
    suspend operator fun invoke(since: Instant?) {
        if (since == null) ticker.elapsedText.emit("") else coroutineScope { ElapsedTimeTicker(ticker)(this, since) }
    }
}

/** The step run 12 s after each start of the wait: polls the app configuration. */
internal class HomeStartupCoroutine(private val activity: HomeActivity) {
    operator fun invoke() = activity.appConfigViewModel.pollConfig()
}

/** The step run 5 s after the home screen starts: the first startup prompt still needed. */
internal class RecyclerBindingBase(private val activity: HomeActivity) {
    operator fun invoke() = activity.showNextPrompt()
}
