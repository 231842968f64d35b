package com.caltelin.driver.ui.dashboard

import android.webkit.WebView
import com.caltelin.driver.ui.HiltHostActivity
import com.caltelin.driver.ui.saveSession
import ktx.darkMode
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NewDashboardWebViewFragmentTest {
    @Test
    fun dashboardLoadsWithTheSessionTokenAndFollowsTheActivity() {
        saveSession("""{"token":"tok-1"}""")
        val controller = Robolectric.buildActivity(HiltHostActivity::class.java).setup()
        val fragment = NewDashboardWebViewFragment()
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val dashboard = fragment.dashboardWebView
        val webView = dashboard.binding!!.detailText as WebView
        assertSame(dashboard.binding!!.root, fragment.view)
        assertEquals("https://driver-portal.example/app/index.html?token=tok-1", shadowOf(webView).lastLoadedUrl)
        assertFalse(webView.darkMode)

        controller.pause()
        assertTrue(shadowOf(webView).wasOnPauseCalled())
        RuntimeEnvironment.setQualifiers("+night")
        controller.resume()
        assertTrue(shadowOf(webView).wasOnResumeCalled())
        assertTrue("night mode is read again on resume", webView.darkMode)

        controller.pause().stop().destroy()
        assertTrue(shadowOf(webView).wasDestroyCalled())
        assertNull(dashboard.binding)
    }
}
