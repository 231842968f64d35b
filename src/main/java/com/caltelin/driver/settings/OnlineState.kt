package com.caltelin.driver.settings

import java.time.Instant
import kotlinx.coroutines.flow.MutableStateFlow

/** Since when the driver is online; null while offline. */
class OnlineState {
    val onlineSince = MutableStateFlow<Instant?>(null)
}
