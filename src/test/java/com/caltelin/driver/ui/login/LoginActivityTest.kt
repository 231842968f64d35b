/*
 * Robolectric tests that drive the login screen end to end against the backend from
 * Host.startBackend. Each test seeds a fresh backend with one driver account, launches
 * LoginActivity, fills the form through the LoginFragment binding and taps sign-in, then polls
 * with Host.waitFor until a dialog, a field error or a started HomeActivity shows the outcome.
 * State passes between the screen and the tests through three places: the driver account's flags,
 * the backend's token and company-config maps, and the "session" and "app_settings" shared
 * preferences. Tests seed these before launching so the sign-in flow finds them, and read them
 * afterwards.
 */
package com.caltelin.driver.ui.login

import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.fragment.NavHostFragment
import app.ui.binding.LoginFragmentBinding
import backend.Backend
import backend.DriverAccount
import com.caltelin.driver.push.DriverMessagingService
import com.caltelin.driver.ui.home.HomeActivity
import com.caltelin.driver.ui.web.UrlWebViewFragment
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowDialog
import testing.Host

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    /**
     * Set in setUp, so each test gets its own backend and a test never sees another test's tokens
     * or configs.
     */
    private lateinit var backend: Backend
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The company is "Acme Cabs", the same text signIn types. Tests set flags on this object and
     * read them back to see what the sign-in flow reported to the backend.
     */
    private val driver = DriverAccount("Acme Cabs", "ann", "secret", "Ann", "Lee")

    @Before
    fun setUp() {
        backend = Host.startBackend()
        // Without this account no credentials succeed; the wrong-password test still depends on it
        // existing so only the password differs.
        backend.drivers += driver
    }

    private fun prefs(name: String) = app.getSharedPreferences(name, 0)

    /**
     * setup() takes the activity through create, start and resume; the offer test passes in the
     * intent the messaging service started instead of the default.
     */
    private fun launch(intent: Intent = Intent(app, LoginActivity::class.java)) =
        Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()

    /**
     * The cast fails if another destination is on top of the nav host, such as the privacy-policy
     * page, so form is only read while the login form is shown.
     */
    private fun form(activity: LoginActivity) =
        (navHost(activity).childFragmentManager.primaryNavigationFragment as LoginFragment).binding

    private fun navHost(activity: LoginActivity) =
        activity.supportFragmentManager.findFragmentById(com.caltelin.driver.R.id.nav_host_fragment) as NavHostFragment

    /**
     * Returns the binding so callers can wait on its fields; the default password "secret" matches
     * the driver account, so any other value fails.
     */
    private fun signIn(activity: LoginActivity, password: String = "secret"): LoginFragmentBinding = form(activity).apply {
        loginCompanyInput.setText("Acme Cabs")
        loginUserInput.setText("ann")
        loginPasswordInput.setText(password)
        signInButton.performClick()
    }

    /**
     * Peeks and does not consume the started intent, so it can be polled repeatedly inside
     * waitFor; it is false while nothing has been started.
     */
    private fun openedHome(activity: LoginActivity) =
        shadowOf(activity).peekNextStartedActivity()?.component?.className == HomeActivity::class.java.name

    /**
     * Throws if no dialog has been shown yet or the latest one is not an AlertDialog, which is why
     * the decline test first waits for a non-null dialog.
     */
    private fun latestAlert(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog

    private fun AlertDialog.title() = findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString()

    /**
     * With both the account flag and the local preference set, sign-in goes straight to home with
     * no location dialogs. Setting only the preference, as the decline test does, still brings up
     * the terms dialog.
     */
    private fun agreedBefore() {
        driver.locationTermsAccepted = true
        prefs("app_settings").edit().putBoolean("prefKeyIsLocationTermsAgreed", true).commit()
    }

    @Test
    fun signInWithGoodCredentialsOpensHome() {
        agreedBefore()
        val activity = launch()
        signIn(activity)
        Host.waitFor { openedHome(activity) }
        // Finishing shows that login handed over to home; the token check proves the token saved
        // by the session manager was issued by the backend.
        assertTrue(activity.isFinishing)
        assertTrue(backend.tokens.containsKey(activity.sessionManager.getToken()))
    }

    @Test
    fun wrongPasswordShowsErrorAndStays() {
        agreedBefore()
        val activity = launch()
        val form = signIn(activity, password = "nope")
        Host.waitFor { form.loginPasswordInputView.error != null }
        assertEquals("Wrong company, user name or password", form.loginPasswordInputView.error.toString())
        assertFalse(activity.isFinishing)
        // A failed sign-in leaves no token behind.
        assertNull(activity.sessionManager.getToken())
    }

    @Test
    fun firstSignInShowsLocationTermsThenBiometricOffer() {
        // The fingerprint feature and canAuthenticate are both needed for the biometric offer to
        // appear at the end of the flow.
        shadowOf(app.packageManager).setSystemFeature("android.hardware.fingerprint", true)
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        val activity = launch()
        signIn(activity)
        // Asserted with no wait, so the "Location use" dialog must already be up when performClick
        // returns.
        assertEquals("Location use", latestAlert().title())
        latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Host.waitFor { latestAlert().title() == "Location terms" }
        // Accepting "Location use" alone is enough to store the local agreement; the backend flag
        // is checked only after the second dialog.
        assertTrue(prefs("app_settings").getBoolean("prefKeyIsLocationTermsAgreed", false))
        latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Host.waitFor { latestAlert().title() == "Sign in with biometrics?" }
        assertTrue(driver.locationTermsAccepted)
        assertTrue(activity.isBiometricDialogShowing)
        // Declining the biometric offer still opens home but leaves biometric sign-in off.
        latestAlert().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        Host.waitFor { openedHome(activity) }
        assertFalse(activity.appSettings.isBiometricEnabled())
    }

    @Test
    fun offerMessageWhileSignedOutOpensSignInThatSavesRejectionReasons() {
        agreedBefore()
        // Keyed by the company name the driver types, so sign-in can fetch these reasons from the
        // backend.
        backend.companyConfigs["Acme Cabs"] = mapOf("rejectionReasons" to listOf("Too far", "On a break"))
        Robolectric.setupService(DriverMessagingService::class.java)
            .onMessageReceived(RemoteMessage.Builder("app").setData(mapOf("type" to "NEW_BOOKING_OFFER", "payload" to "{\"id\":7}")).build())
        // The service stores the offer payload as received before any sign-in exists.
        assertEquals("{\"id\":7}", prefs("session").getString("prefKeySavedOffer", null))
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, intent.component?.className)
        val activity = launch(intent)
        signIn(activity)
        Host.waitFor { openedHome(activity) }
        // After sign-in the saved offer is gone, the biometric tutorial flag is still unset and
        // the company's reasons are stored as a JSON array string.
        assertFalse(prefs("session").contains("prefKeySavedOffer"))
        assertFalse(prefs("app_settings").contains("prefKeyIsBiometricTutorialDone"))
        assertEquals("[\"Too far\",\"On a break\"]", prefs("session").getString("prefKeyRejectionReasons", null))
    }

    @Test
    fun signInAfterTheOfferOrDuringAnActiveStateFinishesWithoutOffer() {
        agreedBefore()
        prefs("app_settings").edit().putBoolean("prefKeyIsBiometricTutorialDone", true).commit()
        val tutorialDone = launch()
        signIn(tutorialDone)
        Host.waitFor { openedHome(tutorialDone) }

        // The second round clears the tutorial flag but marks the driver active on the backend.
        // Home still opens, and the final assert shows sign-in did not set the flag in that case.
        prefs("app_settings").edit().remove("prefKeyIsBiometricTutorialDone").commit()
        driver.mobileActive = true
        val active = launch()
        signIn(active)
        Host.waitFor { openedHome(active) }
        assertFalse(prefs("app_settings").contains("prefKeyIsBiometricTutorialDone"))
    }

    @Test
    fun keyboardHidesFooterAndBiometricButtonOtherWaysToSignInShowsTheFooter() {
        val form = form(launch())
        // Sends insets with only the IME visibility set to the form root, as the system does when
        // the keyboard opens or closes.
        fun keyboard(shown: Boolean) = ViewCompat.dispatchApplyWindowInsets(form.rlLoginMain,
            WindowInsetsCompat.Builder().setVisible(WindowInsetsCompat.Type.ime(), shown).build())
        keyboard(true)
        Host.waitFor { form.grpLoginFooter.visibility == android.view.View.GONE }
        keyboard(false)
        Host.waitFor { form.grpLoginFooter.visibility == android.view.View.VISIBLE }
        // Biometric sign-in is not enabled, so its button stays hidden with the keyboard gone.
        assertEquals(android.view.View.GONE, form.btnBiometricLogin.visibility)
        keyboard(true)
        Host.waitFor { form.grpLoginFooter.visibility == android.view.View.GONE }
        // Shows the footer at once, even with the keyboard up, because the assert that follows
        // does not wait.
        form.showAlternativesButton.performClick()
        assertEquals(android.view.View.VISIBLE, form.grpLoginFooter.visibility)
    }

    @Test
    fun versionIsShownAndPrivacyPolicyOpensItsPage() {
        val activity = launch()
        assertEquals("Version 1.0", form(activity).version.text.toString())
        // Opens the privacy page inside the login nav host; the page's URL and the action-bar
        // title come from that navigation.
        ViewCompat.requireViewById<android.view.View>(form(activity).root, com.caltelin.driver.R.id.privacyPolicyButton).performClick()
        Host.waitFor { navHost(activity).childFragmentManager.primaryNavigationFragment is UrlWebViewFragment }
        val page = navHost(activity).childFragmentManager.primaryNavigationFragment as UrlWebViewFragment
        assertEquals("https://driver-portal.example/privacy-policy", shadowOf(page.webView).lastLoadedUrl)
        assertEquals("Privacy policy", activity.supportActionBar!!.title)
        activity.onBackPressedDispatcher.onBackPressed()
        // Going back restores the login screen's own action-bar title.
        Host.waitFor { activity.supportActionBar!!.title == "Driver" }
    }

    @Test
    fun decliningTheLocationTermsShowsTheDeclinedNotice() {
        // Only the local preference is set, so the backend still reports the terms as unaccepted
        // and the terms dialog appears.
        prefs("app_settings").edit().putBoolean("prefKeyIsLocationTermsAgreed", true).commit()
        val activity = launch()
        signIn(activity)
        Host.waitFor { ShadowDialog.getLatestDialog() != null }
        assertEquals("Location terms", latestAlert().title())
        latestAlert().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        Host.waitFor { latestAlert().title() == "Location terms declined" }
        // Declining keeps the backend flag false and the activity open on the declined notice.
        assertFalse(driver.locationTermsAccepted || activity.isFinishing)
    }
}
