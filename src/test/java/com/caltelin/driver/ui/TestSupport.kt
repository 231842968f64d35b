package com.caltelin.driver.ui

import android.os.Looper
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Signs the app in with [json] as its saved session. */
fun saveSession(json: String) {
    RuntimeEnvironment.getApplication().getSharedPreferences("session", 0).edit().putString("prefKeySession", json).commit()
}

fun idleMain(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

/** Runs the main looper (its clock too) in 50 ms steps until [done] (5 s at most). */
fun awaitMain(done: () -> Boolean) {
    repeat(100) {
        if (done()) return
        idleMain(50)
        Thread.sleep(10)
    }
    assertTrue("timed out", done())
}
