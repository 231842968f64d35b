package com.caltelin.driver.ui.web

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.webkit.WebChromeClient.FileChooserParams
import android.webkit.WebView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import app.home.NavHomeToCab9GoWebAction
import com.caltelin.driver.R
import com.caltelin.driver.ui.HiltHostActivity
import com.caltelin.driver.ui.idleMain
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork

@RunWith(RobolectricTestRunner::class)
class WebPagesTest {
    private val host = Robolectric.buildActivity(HiltHostActivity::class.java).setup().get()
    private lateinit var navHost: NavHostFragment

    private fun open(args: Bundle): BaseWebFragment {
        navHost = NavHostFragment.create(R.xml.nav_web, args)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, navHost).commitNow()
        return page()
    }

    private fun page(): BaseWebFragment {
        idleMain(0)
        return navHost.childFragmentManager.primaryNavigationFragment as BaseWebFragment
    }

    private fun loaded(fragment: BaseWebFragment) = shadowOf(fragment.webView).lastLoadedUrl

    private var answers = mutableListOf<Array<Uri>?>()

    private fun chooseFile(fragment: BaseWebFragment, capture: Boolean) {
        val params = object : FileChooserParams() {
            override fun getMode() = MODE_OPEN_MULTIPLE
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = capture
            override fun getTitle() = null
            override fun getFilenameHint() = null
            override fun createIntent() = null
        }
        shadowOf(fragment.webView).webChromeClient.onShowFileChooser(fragment.webView, { answers += it }, params)
        idleMain(0)
    }

    @Test
    fun pageUrlAndPdfUrlFromHomeNavigation() {
        val page = open(bundleOf("title" to "Terms", "url" to "https://cab.example/terms"))
        assertEquals("Terms", host.title)
        assertEquals("https://cab.example/terms", loaded(page))

        navHost.navController.navigate(R.id.urlWebViewFragment, bundleOf("title" to "Fares", "url" to "https://cab.example/fares.PDF "))
        assertEquals("http://docs.google.com/gview?embedded=true&url=https://cab.example/fares.PDF ", loaded(page()))

        navHost.navController.navigate(NavHomeToCab9GoWebAction("42"))
        assertEquals("https://driver-portal.example/cab9go/bookings/42", loaded(page()))
    }

    @Test
    fun fileChooserIsAnsweredOnceWithThePickedFiles() {
        val page = open(bundleOf("title" to "Upload", "url" to "https://cab.example/upload"))
        chooseFile(page, capture = false)
        val picked = Uri.parse("content://media/picked/1")
        val request = shadowOf(host).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        shadowOf(host).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(picked))
        page.onFileChooserResult(null)
        assertEquals(1, answers.size)
        assertArrayEquals(arrayOf(picked), answers[0])
    }

    @Test
    fun cameraChooserGivesThePictureOrNullWhenCameraIsDenied() {
        val page = open(bundleOf("title" to "Upload", "url" to "https://cab.example/upload"))
        chooseFile(page, capture = true)
        val asked = shadowOf(host).lastRequestedPermission
        host.onRequestPermissionsResult(asked.requestCode, arrayOf(Manifest.permission.CAMERA), intArrayOf(-1))
        assertEquals(1, answers.size)
        assertNull(answers[0])
        shadowOf(host).clearNextStartedActivities()

        shadowOf(host.application).grantPermissions(Manifest.permission.CAMERA)
        chooseFile(page, capture = true)
        val camera = shadowOf(host).nextStartedActivityForResult
        shadowOf(host).receiveResult(camera.intent, Activity.RESULT_OK, null)
        assertArrayEquals(arrayOf(page.fileChooserUri!!), answers[1])
    }

    @Test
    fun pageReloadsWhenTheNetworkComesBack() {
        val page = open(bundleOf("title" to "Terms", "url" to "https://cab.example/terms"))
        val network = ShadowNetwork.newInstance(1)
        val callbacks = shadowOf(host.getSystemService(ConnectivityManager::class.java)).networkCallbacks
        callbacks.forEach { it.onLost(network) }
        idleMain(10)
        assertEquals(0, shadowOf(page.webView).reloadInvocations)
        callbacks.forEach { it.onAvailable(network) }
        idleMain(10)
        assertEquals(1, shadowOf(page.webView).reloadInvocations)
    }
}
