/*
 * Drives UsbDiscoveryController.discover against Robolectric's shadow UsbManager and records every
 * event posted on the default EventBus. The test class registers on the bus before each test and
 * unregisters after it. Devices are faked as shadow UsbDevices that either already have permission
 * or do not. A permission answer is simulated by sending the PendingIntent the controller created
 * and idling the main looper, so its receiver runs. Each case pins down one outcome: a failure
 * reason, an immediate connection, or a request followed by a connection or a denial, with no
 * receiver left registered afterwards.
 */
package com.fenvevo.merchant.reader

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Looper
import com.fenvevo.base.common.eventbus.EventBusWrapper
import com.fenvevo.merchant.reader.controllers.UsbDiscoveryController
import com.fenvevo.merchant.reader.events.UsbConnectionEvent
import com.fenvevo.merchant.reader.events.UsbConnectionFailedEvent
import com.fenvevo.merchant.reader.events.UsbConnectionFailedEvent.Reason
import com.fenvevo.merchant.reader.helpers.SoloUsbIdentifier
import com.fenvevo.merchant.reader.util.ReaderOSUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class UsbDiscoveryControllerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val usb = shadowOf(app.getSystemService(Context.USB_SERVICE) as UsbManager)
    /**
     * Collects, in order, everything the bus delivers to onEvent; the tests expect at most one
     * event per case.
     */
    private val events = mutableListOf<Any>()

    /**
     * Subscribing to Any receives every event posted on the default bus, because EventBus delivers
     * to handlers of an event's supertypes.
     */
    @Subscribe
    fun onEvent(event: Any) {
        events += event
    }

    @Before fun register() = EventBus.getDefault().register(this)

    @After fun unregister() = EventBus.getDefault().unregister(this)

    private fun plugIn(product: String, permission: Boolean) {
        val device = Shadow.newInstanceOf(UsbDevice::class.java)
        // The shadow device gets its name and product name by reflection on private fields. The
        // tests use "Solo" as the reader's product name and "Keyboard" for another device.
        ReflectionHelpers.setField(device, "mName", "/dev/bus/usb/001/002")
        ReflectionHelpers.setField(device, "mProductName", product)
        // The boolean sets whether the shadow manager reports permission as already granted for
        // this device.
        usb.addOrUpdateUsbDevice(device, permission)
    }

    // The app sets the module's context at start; the controller is made with its collaborators.
    private fun discover(): UsbDiscoveryController {
        val readerOSUtils = ReaderOSUtils()
        // discover is called on the new controller right away, so the tests can inspect events as
        // soon as this returns.
        return UsbDiscoveryController(EventBusWrapper(), readerOSUtils, SoloUsbIdentifier(readerOSUtils)).also { it.discover() }
    }

    // The system answers through the app's PendingIntent, filling in whether permission was granted.
    private fun answerPermission(granted: Boolean) {
        // FLAG_NO_CREATE gives the PendingIntent only if one with this action, package and request
        // code 0 already exists. The !! therefore fails when the controller never asked for
        // permission. FLAG_MUTABLE lets the fill-in intent add EXTRA_PERMISSION_GRANTED.
        PendingIntent.getBroadcast(app, 0, Intent("com.fenvevo.merchant.USB_PERMISSION").setPackage(app.packageName),
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_MUTABLE)!!
            .send(app, 0, Intent().putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, granted))
        // Sending only queues the broadcast; idling the main looper delivers it to the registered
        // receiver.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * single() throws unless exactly one event was posted, so each failure check also proves that
     * nothing else was sent.
     */
    private fun failure() = (events.single() as UsbConnectionFailedEvent).reason

    @Test
    fun noDeviceFailsWithNoUsbDevice() {
        // With no device attached, permission stays false and NO_USB_DEVICE is the only event.
        assertFalse(discover().isPermissionGranted)
        assertEquals(Reason.NO_USB_DEVICE, failure())
    }

    @Test
    fun otherDeviceFailsWithNoSoloUsbDevice() {
        plugIn("Keyboard", permission = true)
        discover()
        assertEquals(Reason.NO_SOLO_USB_DEVICE, failure())
    }

    @Test
    fun soloWithPermissionConnectsAtOnce() {
        plugIn("Solo", permission = true)
        assertTrue(discover().isPermissionGranted)
        assertTrue(events.single() is UsbConnectionEvent)
        // When permission is already held, the connection happens without any broadcast receiver
        // being left registered.
        assertTrue(shadowOf(app).registeredReceivers.isEmpty())
    }

    @Test
    fun soloWithoutPermissionAsksThenConnects() {
        plugIn("Solo", permission = false)
        discover()
        assertTrue(events.isEmpty())
        // No event is posted while the answer is pending; the receiver waiting for it is
        // registered as not exported.
        assertEquals(Context.RECEIVER_NOT_EXPORTED, shadowOf(app).registeredReceivers.single().flags)
        answerPermission(granted = true)
        assertTrue(events.single() is UsbConnectionEvent)
        assertTrue(shadowOf(app).registeredReceivers.isEmpty())
    }

    @Test
    fun deniedPermissionFailsAndStopsListening() {
        plugIn("Solo", permission = false)
        discover()
        answerPermission(granted = false)
        assertEquals(Reason.PERMISSION_DENIED, failure())
        // The PendingIntent can still be sent after the denial, but with the receiver gone the
        // count stays at one.
        answerPermission(granted = true)
        assertEquals(1, events.size)
    }
}
