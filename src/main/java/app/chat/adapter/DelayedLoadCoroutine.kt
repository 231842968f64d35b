/*
 * Waits five seconds, then runs DelayedUpdateBlock on the main thread; if cancelled during the
 * wait, it never runs.
 */
package app.chat.adapter

import com.caltelin.driver.ui.chat.ChatFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun delayedLoad(fragment: ChatFragment) {
    delay(5000L)

    withContext(Dispatchers.Main, DelayedUpdateBlock(fragment))
}
