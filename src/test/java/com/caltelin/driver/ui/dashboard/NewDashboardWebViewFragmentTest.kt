/*
 * Robolectric tests for the dashboard fragment that hosts a WebView. One test adds the fragment
 * straight to a Hilt host activity and follows its web view through pause, resume, replacement and
 * destroy. The other opens the fragment from the home toolbar and drives the web chrome client's
 * file chooser through a picked file, a refused camera permission and a granted one. The first
 * test depends on a session saved before the activity starts, because the loaded URL carries its
 * token. The second collects every chooser answer in one list, so each step checks how many
 * answers have arrived and in what order.
 */
package com.caltelin.driver.ui.dashboard

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.webkit.WebChromeClient.FileChooserParams
import android.webkit.WebView
import com.caltelin.driver.R
import com.caltelin.driver.ui.HiltHostActivity
import com.caltelin.driver.ui.home.HomeRig
import com.caltelin.driver.ui.idleMain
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
        // The session is saved before the activity and fragment exist, so the first URL the
        // fragment builds already holds this token.
        saveSession("""{"token":"tok-1"}""")
        val controller = Robolectric.buildActivity(HiltHostActivity::class.java).setup()
        val fragment = NewDashboardWebViewFragment()
        // commitNow makes the fragment's view and web view exist before the next line reads them.
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val dashboard = fragment.dashboardWebView
        // The binding's detailText view is the WebView itself, cast so that its shadow can report
        // loads and lifecycle calls.
        val webView = dashboard.binding!!.detailText as WebView
        assertSame(dashboard.binding!!.root, fragment.view)
        assertEquals("https://driver-portal.example/app/index.html?token=tok-1", shadowOf(webView).lastLoadedUrl)
        assertFalse(webView.darkMode)

        controller.pause()
        assertTrue(shadowOf(webView).wasOnPauseCalled())
        // The night qualifier is set while the activity is paused, so only the resume path can
        // turn dark mode on here.
        RuntimeEnvironment.setQualifiers("+night")
        controller.resume()
        assertTrue(shadowOf(webView).wasOnResumeCalled())
        assertTrue("night mode is read again on resume", webView.darkMode)

        // A fragment replaced by a new one (its own web view) ends its web view; the activity's destroy ends the new one.
        val next = NewDashboardWebViewFragment()
        controller.get().supportFragmentManager.beginTransaction().replace(android.R.id.content, next).commitNow()
        assertTrue(shadowOf(webView).wasDestroyCalled())
        // After the replaced fragment's web view is destroyed, its binding is cleared, so the old
        // dashboard holds no view.
        assertNull(dashboard.binding)
        val nextWebView = next.dashboardWebView.binding!!.detailText as WebView
        // Tearing the whole activity down is the only step left that can destroy the second
        // fragment's web view.
        controller.pause().stop().destroy()
        assertTrue(shadowOf(nextWebView).wasDestroyCalled())
        assertNull(next.dashboardWebView.binding)
    }

    @Test
    fun fileInputPicksFilesOrTakesAPictureAfterTheCameraPermission() {
        val rig = HomeRig()
        val home = rig.start()
        home.binding.toolbar.menu.performIdentifierAction(R.id.newDashboardWebViewFragment, 0)
        rig.waitFor { home.navController.currentDestination?.id == R.id.newDashboardWebViewFragment }
        // The dashboard lives in the nav host's child fragment manager and is read as its first
        // child after the navigation above.
        val fragment = home.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments[0]
        val webView = (fragment as NewDashboardWebViewFragment).dashboardWebView.binding!!.detailText as WebView
        // Clears activities started during home start-up, so the next started-for-result intent is
        // the chooser's own.
        shadowOf(home).clearNextStartedActivities()
        // Each callback answer is stored as a list, or as null when the chooser answers with none,
        // so an index in this list counts chooser rounds.
        val answers = mutableListOf<List<Uri>?>()
        fun chooseFile(capture: Boolean) {
            val params = object : FileChooserParams() {
                override fun getMode() = MODE_OPEN_MULTIPLE
                override fun getAcceptTypes() = arrayOf("", "image/*")
                override fun isCaptureEnabled() = capture
                override fun getTitle() = null
                override fun getFilenameHint() = null
                override fun createIntent() = null
            }
            // Returning true tells WebView that the client has taken over the request and will
            // call the callback later.
            assertTrue(shadowOf(webView).webChromeClient.onShowFileChooser(webView, { answers += it?.toList() }, params))
            idleMain(0)
        }

        chooseFile(capture = false)
        val pick = shadowOf(home).nextStartedActivityForResult.intent
        assertEquals(listOf(Intent.ACTION_GET_CONTENT, "image/*"), listOf(pick.action, pick.type))
        val picked = Uri.parse("content://media/picked/1")
        // A RESULT_OK whose data URI is the picked file becomes the first answer.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, Intent().setData(picked))
        assertEquals(listOf(listOf(picked)), answers)

        chooseFile(capture = true)
        // The permission request is answered with -1 (PackageManager.PERMISSION_DENIED), so this
        // round's answer is null and no camera intent starts.
        home.onRequestPermissionsResult(shadowOf(home).lastRequestedPermission.requestCode, arrayOf(Manifest.permission.CAMERA), intArrayOf(-1))
        assertEquals(listOf(listOf(picked), null), answers)

        // With CAMERA granted up front, the capture round goes straight to the camera intent.
        shadowOf(home.application).grantPermissions(Manifest.permission.CAMERA)
        chooseFile(capture = true)
        val camera = shadowOf(home).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        // The camera result carries no data intent, so the single answered URI has to come from
        // the EXTRA_OUTPUT the fragment put into the capture intent.
        shadowOf(home).receiveResult(camera, Activity.RESULT_OK, null)
        assertEquals(listOf(camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!), answers[2])
    }
}
