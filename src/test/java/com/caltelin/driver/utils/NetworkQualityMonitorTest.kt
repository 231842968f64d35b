/*
 * Tests how NetworkQualityMonitor grades the network, using real sockets on the loopback address.
 * Each test sets the ping port through the PORT system property to a listener from listen, or to
 * one already closed so pings fail. For timing, a SOCKS4 proxy set as the default ProxySelector
 * delays every connect. Connectivity and signal changes come in through Robolectric shadows, and
 * the main looper is idled so the monitor's callbacks run. tearDown destroys the activity, closes
 * the listeners, restores the proxy selector and clears the properties, so no test's setup carries
 * into the next.
 */
package com.caltelin.driver.utils

import android.net.ConnectivityManager
import android.os.Looper
import android.telephony.TelephonyManager
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.runBlocking
import network.quality.NetworkQuality
import network.quality.SignalQuality
import network.quality.qualityCheckJob
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.SignalStrengthBuilder
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.ServerSocket
import java.net.SocketAddress
import java.net.URI
import kotlin.concurrent.thread

/** The ping host is 127.0.0.1 (pom); each test points the ping port at its own listener. */
@RunWith(RobolectricTestRunner::class)
class NetworkQualityMonitorTest {
    private lateinit var controller: ActivityController<FragmentActivity>
    private lateinit var monitor: NetworkQualityMonitor
    /**
     * Every listener opened in a test, closed in tearDown.
     */
    private val servers = mutableListOf<ServerSocket>()
    /**
     * Saved at construction so tearDown can restore it after pingThroughSlowProxy replaces it.
     */
    private val proxySelector = ProxySelector.getDefault()

    @Before
    fun setUp() {
        controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        // Connectivity is posted to the main looper: checks start once a test idles it.
        monitor = NetworkQualityMonitor(controller.get())
    }

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        servers.forEach { it.close() }
        ProxySelector.setDefault(proxySelector)
        System.clearProperty("socksProxyVersion")
        System.clearProperty(PORT)
    }

    @Test
    fun levelIsGoodWhileTheTargetAnswersThenASignalChangeChecksAgainAndFindsItWeak() {
        val target = listen()
        System.setProperty(PORT, "${target.localPort}")
        // While the listener accepts, pings succeed and the level reaches Good.
        awaitLevel(NetworkQuality.Good)
        target.close()
        val telephony = controller.get().getSystemService(TelephonyManager::class.java)
        // After the target closes, a signal change triggers a new check, which finds the pings
        // failing and grades Weak.
        shadowOf(telephony).setSignalStrength(SignalStrengthBuilder.newBuilder().build())
        awaitLevel(NetworkQuality.Weak)
    }

    @Test
    fun lostConnectivityStopsTheChecksAndRegainedConnectivityRestartsThem() {
        // The port of a listener that is already closed, so nothing answers pings.
        System.setProperty(PORT, "${listen().apply { close() }.localPort}")
        idle()
        val network = ShadowNetwork.newInstance(1)
        val connectivity = shadowOf(controller.get().getSystemService(ConnectivityManager::class.java))
        connectivity.networkCallbacks.forEach { it.onLost(network) }
        idle()
        // While connectivity is lost, no monitor job exists; onAvailable starts a new, active one.
        assertNull(monitor.monitorJob)
        connectivity.networkCallbacks.forEach { it.onAvailable(network) }
        idle()
        assertTrue(monitor.monitorJob!!.isActive)
    }

    @Test
    fun aSignalChangeChecksNothingWhileConnectivityIsLost() {
        System.setProperty(PORT, "${listen().apply { close() }.localPort}")
        idle()
        val connectivity = shadowOf(controller.get().getSystemService(ConnectivityManager::class.java))
        connectivity.networkCallbacks.forEach { it.onLost(ShadowNetwork.newInstance(1)) }
        idle()
        // The loss is graded at once, with the target down.
        runBlocking { monitor.refreshJob!!.join() }
        // A live target now exists, so only a check run despite the loss could grade above Weak.
        System.setProperty(PORT, "${listen().localPort}")
        val telephony = controller.get().getSystemService(TelephonyManager::class.java)
        shadowOf(telephony).setSignalStrength(SignalStrengthBuilder.newBuilder().build())
        // About three seconds of idling give any check the signal change might start time to
        // finish.
        repeat(60) { idle(); Thread.sleep(50) }
        assertEquals(NetworkQuality.Weak, monitor.qualityStateFlow.value)
    }

    @Test
    fun pingsOver80msAreGradedByTheSignal() = runBlocking {
        // Every ping takes about 100 ms, over the 80 ms limit, so the signal decides: Good stays
        // Good, Weak gives Moderate and Searching gives Weak.
        pingThroughSlowProxy(100)
        assertEquals(NetworkQuality.Good, monitor.qualityCheckJob(SignalQuality.Good))
        assertEquals(NetworkQuality.Moderate, monitor.qualityCheckJob(SignalQuality.Weak))
        assertEquals(NetworkQuality.Weak, monitor.qualityCheckJob(SignalQuality.Searching))
        // Failed pings count as loss, not as fast answers: 100, -, -, -, 100 average 100.
        pingThroughSlowProxy(100, refused = 1..3)
        assertEquals(NetworkQuality.Moderate, monitor.qualityCheckJob(SignalQuality.Weak))
    }

    @Test
    fun aCheckOverTwoSecondsCountsAsWeak() = runBlocking {
        // Ten pings of 210 ms would grade Moderate with a weak signal, but take 2.1 s.
        pingThroughSlowProxy(210)
        // Unlike qualityCheckJob, checkQuality writes its result to qualityStateFlow.
        monitor.checkQuality(SignalQuality.Weak)
        assertEquals(NetworkQuality.Weak, monitor.qualityStateFlow.value)
    }

    /**
     * Accepts on 127.0.0.1; with [socksDelayMs] it answers SOCKS4 connects after that delay, but
     * closes the connections numbered in [refused] (from 0) unanswered.
     */
    private fun listen(socksDelayMs: Long? = null, refused: IntRange = IntRange.EMPTY) =
        ServerSocket(0, 50, InetAddress.getLoopbackAddress()).also { server ->
            servers += server
            // Numbers connections in accept order; only the accept thread increments it, so each
            // connection gets a distinct number.
            var count = 0
            thread(isDaemon = true) {
                runCatching {
                    // One thread a connection, so pings from other monitors still running don't queue.
                    while (true) server.accept().let { accepted -> val number = count++; thread(isDaemon = true) { runCatching { accepted.use { socket ->
                        if (socksDelayMs != null && number !in refused) {
                            val input = socket.getInputStream()
                            // A SOCKS4 request is 8 fixed bytes (version, command, port, IPv4
                            // address) followed by a user ID ended by a zero byte. The loop drains
                            // up to that zero or the end of the stream.
                            input.readNBytes(8)
                            while (input.read() > 0) Unit
                            Thread.sleep(socksDelayMs)
                            // A SOCKS4 reply of 8 bytes with status 90, request granted, sent only
                            // after the delay, so the delay is added to every connect.
                            socket.getOutputStream().write(byteArrayOf(0, 90, 0, 0, 0, 0, 0, 0))
                        }
                    } } } }
                }
            }
        }

    /** Every ping's connect goes through a local SOCKS proxy that answers after [delayMs]. */
    private fun pingThroughSlowProxy(delayMs: Long, refused: IntRange = IntRange.EMPTY) {
        val proxy = Proxy(Proxy.Type.SOCKS, InetSocketAddress(InetAddress.getLoopbackAddress(), listen(delayMs, refused).localPort))
        // Makes the JDK's socket code speak SOCKS4, the protocol listen answers.
        System.setProperty("socksProxyVersion", "4")
        ProxySelector.setDefault(object : ProxySelector() {
            // Every URI goes through the proxy; failed connects are ignored, so a refused
            // connection stays a failed ping.
            override fun select(uri: URI) = listOf(proxy)
            override fun connectFailed(uri: URI, address: SocketAddress, e: java.io.IOException) = Unit
        })
    }

    /**
     * Runs every task already due on the main looper without moving its clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun awaitLevel(level: NetworkQuality) {
        // Polls for up to 8 seconds, then asserts, so a level never reached fails with the last
        // value seen.
        val end = System.currentTimeMillis() + 8000
        while (monitor.qualityStateFlow.value != level && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(50)
        }
        assertEquals(level, monitor.qualityStateFlow.value)
    }

    private companion object {
        /**
         * The system property the tests set to choose the port the monitor pings.
         */
        const val PORT = "network.quality.ping.port"
    }
}
