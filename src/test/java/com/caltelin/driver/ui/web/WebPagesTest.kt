/*
 * Tests the web pages of the nav_web graph, hosted in a NavHostFragment added to a
 * HiltHostActivity with a title and URL as start arguments. page() idles the main looper so
 * navigation completes, then returns the current BaseWebFragment. The tests check which URL each
 * page loads, including PDFs opened through a viewer URL. They also check how file-chooser
 * requests are answered through the callback that collects into answers, and that the page reloads
 * when the network returns.
 */
package com.caltelin.driver.ui.web

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.webkit.WebChromeClient.FileChooserParams
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import app.home.NavHomeToCab9GoWebAction
import com.caltelin.driver.R
import com.caltelin.driver.ui.HiltHostActivity
import com.caltelin.driver.ui.idleMain
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork

@RunWith(RobolectricTestRunner::class)
class WebPagesTest {
    private val host = Robolectric.buildActivity(HiltHostActivity::class.java).setup().get()
    /**
     * Added with commitNow so the nav host exists before any test reads from it.
     */
    private val navHost = NavHostFragment.create(R.xml.nav_web, bundleOf("title" to "Terms", "url" to "https://cab.example/terms"))
        .also { host.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow() }
    /**
     * Gets one entry per callback call, so its index is the number of the chooser round.
     */
    private val answers = mutableListOf<Array<Uri>?>()

    private fun page(): BaseWebFragment {
        idleMain(0)
        return navHost.childFragmentManager.primaryNavigationFragment as BaseWebFragment
    }

    private fun loaded() = shadowOf(page().webView).lastLoadedUrl

    /**
     * Requests multiple images; capture switches between the picker path and the camera path.
     */
    private fun chooseFile(capture: Boolean) {
        val params = object : FileChooserParams() {
            override fun getMode() = MODE_OPEN_MULTIPLE
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = capture
            override fun getTitle() = null
            override fun getFilenameHint() = null
            override fun createIntent() = null
        }
        shadowOf(page().webView).webChromeClient.onShowFileChooser(page().webView, { answers += it }, params)
        idleMain(0)
    }

    @Test
    fun pageUrlPdfUrlAndTheCab9GoPageFromHomeNavigation() {
        assertEquals("Terms", host.title)
        assertEquals("https://cab.example/terms", loaded())
        // The ".PDF " URL, with upper case and a trailing space, is still loaded through the gview
        // viewer, unchanged inside it.
        navHost.navController.navigate(R.id.urlWebViewFragment, bundleOf("title" to "Fares", "url" to "https://cab.example/fares.PDF "))
        assertEquals("http://docs.google.com/gview?embedded=true&url=https://cab.example/fares.PDF ", loaded())
        // The generated home action takes the booking id "42", and the page builds the portal
        // booking URL from it.
        navHost.navController.navigate(NavHomeToCab9GoWebAction("42"))
        assertEquals("https://driver-portal.example/cab9go/bookings/42", loaded())
    }

    @Test
    fun fileChooserIsAnsweredOnceWithThePickedFilesNullOnDeniedCameraOrThePicture() {
        chooseFile(capture = false)
        val picked = Uri.parse("content://media/picked/1")
        shadowOf(host).receiveResult(shadowOf(host).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(picked))
        // Called again with null after the picker result, answers still holds just one entry, so
        // the callback is answered only once.
        page().onFileChooserResult(null)
        assertEquals(listOf(listOf(picked)), answers.map { it?.toList() })

        chooseFile(capture = true)
        // -1 is PackageManager.PERMISSION_DENIED; refusing the camera answers the chooser with
        // null.
        host.onRequestPermissionsResult(shadowOf(host).lastRequestedPermission.requestCode, arrayOf(Manifest.permission.CAMERA), intArrayOf(-1))
        assertEquals(null, answers[1])
        // Clears the activities started so far, so the next nextStartedActivityForResult is the
        // camera intent of the third round.
        shadowOf(host).clearNextStartedActivities()

        shadowOf(host.application).grantPermissions(Manifest.permission.CAMERA)
        chooseFile(capture = true)
        // A camera result with no data is answered with the page's own fileChooserUri.
        shadowOf(host).receiveResult(shadowOf(host).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        assertArrayEquals(arrayOf(page().fileChooserUri!!), answers[2])
    }

    @Test
    fun pageReloadsWhenTheNetworkComesBack() {
        val network = ShadowNetwork.newInstance(1)
        val callbacks = shadowOf(host.getSystemService(ConnectivityManager::class.java)).networkCallbacks
        // A loss alone causes no reload; only the later onAvailable reloads, once.
        callbacks.forEach { it.onLost(network) }
        idleMain(0)
        assertEquals(0, shadowOf(page().webView).reloadInvocations)
        callbacks.forEach { it.onAvailable(network) }
        idleMain(0)
        assertEquals(1, shadowOf(page().webView).reloadInvocations)
    }
}
