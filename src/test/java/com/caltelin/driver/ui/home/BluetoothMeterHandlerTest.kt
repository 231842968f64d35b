/*
 * Robolectric tests for the home screen's meter handler. setUp grants BLUETOOTH_CONNECT, bonds one
 * shadow device with a single service UUID, starts the home activity and waits until the handler
 * reports connected. A coroutine on Dispatchers.IO collects every meterState value into seen.
 * Tests push bytes through the shadow socket's input feeder from a separate thread and then check
 * seen, the handler's buffer, its socket and the status panel text.
 */
package com.caltelin.driver.ui.home

import android.Manifest
import android.bluetooth.BluetoothManager
import android.os.Looper
import android.os.ParcelUuid
import android.widget.TextView
import com.caltelin.driver.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import meter.MeterOff
import meter.MeterOn
import meter.MeterState
import meter.MeterUnknown
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowToast
import java.util.Collections
import java.util.UUID
import kotlin.concurrent.thread

/** The home screen connects to the paired meter (a shadow device); a writer thread feeds its socket. */
@RunWith(RobolectricTestRunner::class)
class BluetoothMeterHandlerTest {
    private val rig = HomeRig()
    private lateinit var handler: BluetoothMeterHandler
    private lateinit var activity: HomeActivity
    /**
     * Synchronized because the IO collector adds to it while the test and writer threads read it.
     */
    private val seen = Collections.synchronizedList(mutableListOf<MeterState>())
    private val collector = CoroutineScope(Dispatchers.IO)

    @Before
    fun setUp() {
        val app = rig.app
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val meter = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55")
        shadowOf(meter).setUuids(arrayOf(ParcelUuid(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"))))
        shadowOf(app.getSystemService(BluetoothManager::class.java)!!.adapter).setBondedDevices(setOf(meter))
        activity = rig.start()
        handler = activity.meterHandler
        // UNDISPATCHED runs the collector up to its first suspension at once, so it is subscribed
        // before any frame can arrive.
        collector.launch(start = CoroutineStart.UNDISPATCHED) { handler.meterState.toList(seen) }
        await { handler.connected.value }
    }

    @After
    fun tearDown() {
        // Stops the collector so it does not outlive the test.
        collector.cancel()
    }

    @Test
    fun framesSwitchTheMeterOnThenOffInTheStatusPanel() {
        assertEquals("Meter unknown", meterText())
        // The writer stays (the link with it) until the panel shows the meter off.
        val writer = thread { write(2, 9, 1, 5, 3); await { seen == listOf(MeterOn) }; write(2, 9, 0, 5, 3); await { meterText() == "Meter off" } }
        await { meterText() == "Meter off" }
        // The writer sent the second frame only after MeterOn was seen, and joining lets it finish
        // its last wait, so seen holds both states in a fixed order.
        writer.join()
        assertEquals(listOf(MeterOn, MeterOff), seen)
    }

    @Test
    fun aFrameSplitOverTwoReadsIsStillRead() {
        // The first three bytes are buffered before the last two are written, so the frame reaches
        // the handler over two reads.
        feed { write(2, 9, 1); await { handler.buffer.size == 3 }; write(5, 3) }
        await { seen.isNotEmpty() }
        assertEquals(listOf(MeterOn), seen)
    }

    @Test
    fun aBrokenStreamDisconnectsAndReportsTheLostConnection() {
        // The writer thread ends, so the pipe's next read fails like a dropped Bluetooth link.
        feed { write(2, 9, 1, 5, 3) }
        await { meterText() == "Meter not connected" && ShadowToast.getTextOfLatestToast() != null }
        // The handler drops its socket once the read fails.
        assertNull(handler.socket)
        assertEquals(rig.app.getString(R.string.meterConnectionBroke), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun bytesOutsideFramesAndShortPayloadsAreDroppedAndAPartialFrameWaits() {
        // The leading 8 sits outside any frame. The stream ends with 2, 9, the same two bytes that
        // open the full frames in the other tests, and the only state expected is MeterUnknown.
        feed { write(8, 2, 9, 0, 3, 7, 2, 9, 7, 5, 3, 6, 2, 9) }
        await { seen.isNotEmpty() }
        assertEquals(listOf<MeterState>(MeterUnknown), seen)
        // The trailing 2, 9 stays buffered as the start of a frame still to come.
        await { handler.buffer == listOf<Byte>(2, 9) }
    }

    private fun meterText() = activity.findViewById<TextView>(R.id.meter_text)!!.text.toString()

    /**
     * Runs the script on its own thread and blocks until it returns, so any await inside it polls
     * off the main looper.
     */
    private fun feed(script: () -> Unit) = thread { script() }.join()

    private fun write(vararg bytes: Byte) = shadowOf(handler.socket).inputStreamFeeder.write(bytes)

    /**
     * Polls every 10 ms for up to 5 s and fails with "timed out" after that.
     */
    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Only the main thread may idle the main looper, and doing so lets posted UI updates
            // land while the test waits on that thread.
            if (Looper.myLooper() == Looper.getMainLooper()) shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}
