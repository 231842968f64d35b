/*
 * Robolectric tests for the home activity, each started through HomeRig, which supplies the app, a
 * test backend and a driver. Tests set up backend state first (drivers enabled on job,
 * online-since times, blocked accounts, tokens). They then start the activity or click the online
 * toggle, and poll with rig.waitFor until the bound views show the expected text. Navigation
 * requests go through the home view model and are checked against the nav controller, the bottom
 * navigation and the map's visibility. The network test points the quality ping at a loopback
 * server socket through a system property, then closes it and reports the network lost.
 */
package com.caltelin.driver.ui.home

import android.Manifest
import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import android.provider.Settings
import app.home.HomeActivityLauncher
import com.caltelin.driver.R
import java.net.InetAddress
import java.net.ServerSocket
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetwork

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    private val rig = HomeRig()

    @Test
    fun showsConfigAndStatusAndFollowsNavigationRequests() {
        val activity = rig.start()
        rig.waitFor { activity.binding.toolbar.title == "Acme Cabs" }
        assertEquals("Offline", activity.binding.onlineStatusText.text.toString())
        assertEquals("Not enabled on job", activity.binding.enabledText.text.toString())
        // One top bar, the layout's own; the map lies only under the map panel.
        assertEquals(null, activity.supportActionBar)
        val map = activity.findViewById<View>(R.id.map_container)!!
        assertEquals(View.VISIBLE, map.visibility)

        // Once the request is followed, navigationRequests goes back to 0, as asserted below.
        activity.homeViewModel.requestNavigation(R.id.nav_zone)
        rig.waitFor { activity.navController.currentDestination?.id == R.id.nav_zone }
        assertEquals(R.id.nav_zone, activity.binding.bottomNavigation.selectedItemId)
        assertEquals(View.GONE, map.visibility)
        assertEquals(0, activity.homeViewModel.navigationRequests.value)
        // Toolbar menu items navigate as well, not only the bottom navigation.
        activity.binding.toolbar.menu.performIdentifierAction(R.id.nav_weekly_payments, 0)
        rig.waitFor { activity.navController.currentDestination?.id == R.id.nav_weekly_payments }
    }

    @Test
    fun goingOnlineSendsStatusAndTokenAndCountsUntilOffline() {
        // Being enabled on job is read from the backend, so it is set before start for "Enabled on
        // job" to appear after going online.
        rig.backend.home.enabledOnJob += rig.driver
        val activity = rig.start()
        rig.waitFor { activity.binding.onlineStatusText.text == "Offline" }
        activity.binding.onlineLayout.performClick()
        // Going online also registers the push token with the backend, and waiting on both keeps
        // onlineSince from being read too early.
        rig.waitFor { activity.binding.onlineStatusText.text == "Online" && rig.backend.home.pushTokens[rig.driver] != null }
        assertTrue(rig.backend.home.onlineSince.containsKey(rig.driver))
        // Only the seconds may vary, because the timer starts at zero when the driver goes online.
        assertTrue(activity.binding.onlineTimeText.text.matches(Regex("00:00:\\d\\d")))
        assertEquals("Enabled on job", activity.binding.enabledText.text.toString())

        // The driver is removed before going offline, so the next status read shows "Not enabled
        // on job".
        rig.backend.home.enabledOnJob -= rig.driver
        activity.binding.onlineLayout.performClick()
        rig.waitFor { activity.binding.onlineStatusText.text == "Offline" && activity.binding.enabledText.text == "Not enabled on job" }
        assertEquals("", activity.binding.onlineTimeText.text.toString())
    }

    @Test
    fun onlineTimeCountsFromTheBackendsOnlineSince() {
        // 3725 s is 1 h 2 min 5 s, so the timer should read 01:02:05 or a little more, and the
        // pattern allows any minute from 00 to 09.
        rig.backend.home.onlineSince[rig.driver] = Instant.now().minusSeconds(3725)
        val activity = rig.start()
        rig.waitFor { activity.binding.onlineStatusText.text == "Online" }
        assertTrue(activity.binding.onlineTimeText.text.matches(Regex("01:0\\d:\\d\\d")))
    }

    @Test
    fun failedStatusUpdateShowsTheError() {
        // A blocked account makes the backend reject the status change with this message.
        rig.backend.home.blocked[rig.driver] = "Account suspended"
        val activity = rig.start()
        activity.binding.onlineLayout.performClick()
        rig.waitFor { activity.binding.messageText.text == "Account suspended" }
        // After the failure the toggle is enabled again and no online time is recorded.
        assertTrue(activity.binding.onlineLayout.isEnabled)
        assertTrue(rig.backend.home.onlineSince.isEmpty())
    }

    @Test
    fun aFailedStateReadsMessageStaysUntilAGoodRead() {
        // "Online" comes from the start's own state read, so none is still in flight below.
        rig.backend.home.onlineSince[rig.driver] = Instant.now()
        val activity = rig.start()
        rig.waitFor { activity.binding.onlineStatusText.text == "Online" }
        // With no tokens the backend no longer knows the driver, so this refresh fails and a
        // message appears.
        rig.backend.tokens.clear()
        activity.homeViewModel.refresh()
        rig.waitFor { activity.binding.messageText.text.isNotEmpty() }
        // Restoring the token lets the next refresh succeed, and that success must clear the
        // message.
        rig.backend.tokens["t1"] = rig.driver
        activity.homeViewModel.refresh()
        rig.waitFor { activity.binding.messageText.text.isNullOrEmpty() }
    }

    @Test
    fun statusPanelGradesTheNetworkAndALostNetworkAtOnce() {
        // Port 0 takes any free loopback port, and the property below points the network-quality
        // ping at it.
        val target = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
        System.setProperty("network.quality.ping.port", "${target.localPort}")
        try {
            val activity = rig.start()
            val networkText = activity.findViewById<TextView>(R.id.network_text)!!
            rig.waitFor { networkText.text == "Network: good" }
            // The checks stop with the network; only its loss grades it again.
            target.close()
            // Every registered network callback receives onLost, which has to grade the network
            // weak without another ping.
            shadowOf(activity.getSystemService(ConnectivityManager::class.java)).networkCallbacks
                .forEach { it.onLost(ShadowNetwork.newInstance(1)) }
            rig.waitFor { networkText.text == "Network: weak" }
        } finally {
            // Cleared in finally so that a failing run does not leave the port set for other
            // tests.
            System.clearProperty("network.quality.ping.port")
        }
    }

    @Test
    fun launcherKindsLaunchDeclineOrOpenTheDefault() {
        val activity = rig.start()
        // Kind 0 asks for RECORD_AUDIO and kind 1 shows a dialog. Kind 13 has none of those
        // outcomes here and opens the app's details settings.
        HomeActivityLauncher(activity, 0)()
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).lastRequestedPermission.requestedPermissions[0])
        HomeActivityLauncher(activity, 1)()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        HomeActivityLauncher(activity, 13)()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }
}
