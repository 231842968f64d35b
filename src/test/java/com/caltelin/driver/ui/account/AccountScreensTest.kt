/*
 * Drives the account screens of the home activity under Robolectric: profile, account info,
 * single-detail edits, password change, log-out, delete, biometric and display settings, and
 * weekly payments. Each test builds a fresh HomeActivity, either adding one fragment over its
 * content view through show or reaching screens through the bottom bar with profile and current,
 * then acts on views and polls with Host.waitFor while the backend answers on its own threads. The
 * init block maps token t1 to the driver and saves a session holding it, so clearing
 * backend.tokens mid-test makes the next call fail with "Not signed in" and putting the entry back
 * lets a retry succeed. tearDown resets the process-wide night mode that the display tests change.
 */
package com.caltelin.driver.ui.account

import android.content.res.Configuration
import android.hardware.biometrics.BiometricManager.Authenticators.BIOMETRIC_STRONG
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ProfileFragmentBinding
import backend.DriverAccount
import backend.WeeklyPayment
import com.caltelin.driver.R
import com.caltelin.driver.databinding.FragmentBiometricSettingsBinding
import com.caltelin.driver.databinding.FragmentDisplaySettingsBinding
import com.caltelin.driver.databinding.FragmentWeeklyPaymentsBinding
import com.caltelin.driver.ui.account.payments.WeeklyPaymentListFragment
import com.caltelin.driver.ui.account.profile.AccountInfoFragment
import com.caltelin.driver.ui.account.profile.UpdateProfileFragment
import com.caltelin.driver.ui.account.profile.UserProfileFragment
import com.caltelin.driver.ui.account.settings.BiometricSettingsFragment
import com.caltelin.driver.ui.account.settings.DisplaySettingsFragment
import com.caltelin.driver.ui.home.HomeActivity
import com.caltelin.driver.ui.login.LoginActivity
import java.time.Duration
import java.time.LocalDate
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testing.Host

/** The account screens in the home activity, signed in as Ana Silva against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a new instance for each test, so each test starts its own backend and its maps
     * begin empty.
     */
    private val backend = Host.startBackend()
    /**
     * The signed-in account; the backend keys its details and payments maps by it and changes its
     * password field, which the password test reads back.
     */
    private val driver = DriverAccount("Cab Co", "ana", "secret", "Ana", "Silva")
    /**
     * The preferences the settings screens write; tests read prefKeyIsBiometricEnabled and
     * prefKeyDisplayMode from them to check what was stored.
     */
    private val settings = app.getSharedPreferences("app_settings", 0)

    /**
     * Runs before each test, since each test gets its own instance; the reflective call empties
     * AppCompatDelegate's static collection of live delegates.
     */
    init {
        // Activities earlier tests left alive would be recreated by a night-mode change here, in a run that is not theirs.
        (AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }.get(null) as MutableCollection<*>).clear()
        // Token t1 is what the saved session below carries, so every request the app makes is
        // answered as this driver until the entry is removed.
        backend.tokens["t1"] = driver
        // The session also holds the user's first and last name, which edit-screen headers show
        // until a save changes it.
        app.getSharedPreferences("session", 0).edit()
            .putString("prefKeySession", """{"token":"t1","user":{"firstName":"Ana","lastName":"Silva"}}""").commit()
    }

    @After
    fun tearDown() {
        // setDefaultNightMode is static for the whole process, so without this reset a mode set by
        // one test would carry into the next; follow-system is restored here.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    /**
     * The activity of the running test, set by show or profile; current, signedOut and the display
     * test's options all read it, so one of those must run first.
     */
    private lateinit var host: ActivityController<HomeActivity>

    /**
     * Builds and resumes a HomeActivity, adds the fragment over android.R.id.content on the back
     * stack, then idles so the commit runs and requireView works on the returned fragment.
     */
    private fun <F : Fragment> show(fragment: F): F {
        host = Robolectric.buildActivity(HomeActivity::class.java).setup()
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).addToBackStack(null).commit()
        idle()
        return fragment
    }

    /** Runs the main looper's tasks and the frames due within the next 50 ms. */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /**
     * Collects the text of every TextView under the view depth-first in child order; a view that
     * is neither a TextView nor a ViewGroup gives an empty list, and Button counts as a TextView.
     */
    private fun texts(view: View): List<String> = (view as? TextView)?.let { listOf(it.text.toString()) }
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { texts(group.getChildAt(it)) } }.orEmpty()

    /**
     * Throws if the id is not in the fragment's view, so a missing view fails the test rather than
     * reading as empty.
     */
    private fun Fragment.shown(id: Int) = requireView().findViewById<TextView>(id)!!.text.toString()

    @Test
    fun profileShowsTheDriverAndPullToRefreshLoadsAgain() {
        // The expected list below shows address and licence coming back upper-cased ("1 Main St"
        // to "1 MAIN ST", "ab12" to "AB12") while the other details show as stored.
        backend.account.details[driver] = mapOf("email" to "ana@cab.co", "phone" to "555", "address" to "1 Main St",
            "vehicle" to "Prius", "vehicleLicenseBit" to "ab12", "accountNumber" to "NL01")
        val profile = profile()
        // A non-empty name is taken as the sign that the first load has landed.
        Host.waitFor { profile.shown(R.id.profile_name).isNotEmpty() }
        // The screen settles first: a view made again starts a second load, which could land after the pull's.
        repeat(30) { idle(); Thread.sleep(10) }
        assertEquals(
            listOf("Ana Silva", "ana@cab.co", "555", "1 MAIN ST", "Prius", "AB12", "NL01"),
            listOf(R.id.profile_name, R.id.profile_email, R.id.profile_phone, R.id.profile_address,
                R.id.profile_vehicle, R.id.profile_licence, R.id.profile_bank).map { profile.shown(it) },
        )
        // The reload, with a new email, is answered late, so no busy machine lets it end before its Loading is seen.
        backend.route("GET", "/api/v1/driver/profile") {
            // The replaced route answers with only a full name and email, and the 300 ms header
            // delay keeps the reload in flight long enough for the two checks after the pull.
            backend.json(200, mapOf("fullName" to "Ana Silva", "email" to "ana@new.co")).setHeadersDelay(300, TimeUnit.MILLISECONDS)
        }
        // onRefresh is a nullable callback; calling it directly does what the pull gesture would.
        profile.binding!!.reactiveLayout.onRefresh!!()
        assertEquals(View.VISIBLE, profile.requireView().findViewById<View>(R.id.profile_progress)!!.visibility)
        // While loading, the fields are blanked, so the old email must not still show.
        assertEquals("", profile.shown(R.id.profile_email))
        // Waits up to 15_000 for the delayed reply; the email then holds the new value and the
        // progress view is hidden.
        Host.waitFor(15_000) { profile.shown(R.id.profile_email) == "ana@new.co" }
        assertEquals(View.GONE, profile.requireView().findViewById<View>(R.id.profile_progress)!!.visibility)
    }

    @Test
    fun aFailedProfileLoadShowsTheBackendsMessage() {
        // With no tokens the backend refuses t1, so the load fails; the fragment shows the
        // backend's message and leaves the name empty.
        backend.tokens.clear()
        val profile = show(UserProfileFragment())
        Host.waitFor { profile.shown(R.id.profile_message).isNotEmpty() }
        assertEquals("Not signed in", profile.shown(R.id.profile_message))
        assertEquals("", profile.shown(R.id.profile_name))
    }

    /** The home screen's profile, opened from its bottom bar. */
    private fun profile(): UserProfileFragment {
        // Choosing the profile item in the bottom bar navigates the nav host to the profile
        // destination.
        host = Robolectric.buildActivity(HomeActivity::class.java).setup()
        host.get().binding.bottomNavigation.selectedItemId = R.id.nav_profile
        return current() as UserProfileFragment
    }

    private fun current(): Fragment {
        // Idling first lets pending navigation run; the nav host's primary navigation fragment is
        // then the current destination.
        idle()
        return host.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!
    }

    private fun accountInfo(): ProfileFragmentBinding {
        // The edit button on the profile navigates to AccountInfoFragment, whose binding is
        // non-null while its view exists.
        profile().requireView().findViewById<View>(R.id.profile_edit_button)!!.performClick()
        return (current() as AccountInfoFragment).binding!!
    }

    @Test
    fun savedNameAndPhoneReachTheBackendAndTheProfile() {
        backend.account.details[driver] = mapOf("email" to "ana@cab.co", "phone" to "555")
        val binding = accountInfo()
        // The phone field is filled from the backend's details, so waiting for it means the form
        // is loaded before edits are typed.
        Host.waitFor { binding.phoneInput.text.toString() == "555" }
        binding.nameInput.setText("Ana Costa")
        binding.phoneInput.setText("556")
        // Removing the token makes this first save fail; the backend's message lands as the name
        // field's error.
        backend.tokens.clear()
        binding.saveButton.performClick()
        Host.waitFor { binding.nameInput.error == "Not signed in" }
        // With the token back, the same click retries and the backend stores both the phone and
        // the full name.
        backend.tokens["t1"] = driver
        binding.saveButton.performClick()
        Host.waitFor { backend.account.details[driver]!!["phone"] == "556" }
        assertEquals("Ana Costa", backend.account.details[driver]!!["fullName"])
        // Back returns to the profile, which loads again and shows the saved values.
        host.get().onBackPressedDispatcher.onBackPressed()
        val profile = current() as UserProfileFragment
        Host.waitFor { profile.shown(R.id.profile_name) == "Ana Costa" }
        assertEquals("556", profile.shown(R.id.profile_phone))
        // The saved name is the session's too: an edit screen's header shows it.
        profile.requireView().findViewById<View>(R.id.profile_bank)!!.performClick()
        val bank = current() as UpdateProfileFragment
        Host.waitFor { bank.shown(R.id.profile_header_text_view) == "Ana Costa" }
    }

    @Test
    fun aTappedRowEditsItsDetailAndCancelGoesBack() {
        backend.account.details[driver] = mapOf("vehicle" to "Prius")
        // The bank row opens the single-detail edit screen labelled "Bank account"; its header
        // shows the session's name.
        profile().requireView().findViewById<View>(R.id.profile_bank)!!.performClick()
        val bank = current() as UpdateProfileFragment
        Host.waitFor { bank.shown(R.id.profile_header_text_view) == "Ana Silva" }
        assertEquals("Bank account", bank.binding!!.edit.nameText.text.toString())
        // The next button leaves the edit screen and returns to the profile, whose vehicle row is
        // tapped next.
        bank.binding!!.next.performClick()
        (current() as UserProfileFragment).requireView().findViewById<View>(R.id.profile_vehicle)!!.performClick()
        val edit = (current() as UpdateProfileFragment).binding!!.edit
        // The input is filled from the backend's stored vehicle before it is changed.
        Host.waitFor { edit.inputField.text.toString() == "Prius" }
        edit.inputField.setText("Corolla")
        // Same fail-then-retry order as the name test: the first save gets "Not signed in" as the
        // input's error, the second succeeds.
        backend.tokens.clear()
        edit.saveButton.performClick()
        Host.waitFor { edit.inputField.error == "Not signed in" }
        backend.tokens["t1"] = driver
        edit.saveButton.performClick()
        // A successful save returns to the profile; the safe cast lets the wait keep polling while
        // the edit screen is still current.
        Host.waitFor { (current() as? UserProfileFragment)?.shown(R.id.profile_vehicle) == "Corolla" }
    }

    private fun signedOut() {
        // Log-out and delete both end here: the home activity finishes, the next started activity
        // is LoginActivity and the session key is gone; nextStartedActivity is null, and the check
        // throws, if nothing was started.
        Host.waitFor { host.get().isFinishing }
        assertEquals(LoginActivity::class.java.name, shadowOf(host.get()).nextStartedActivity.component!!.className)
        assertFalse(app.getSharedPreferences("session", 0).contains("prefKeySession"))
    }

    @Test
    fun passwordChangeAndLogOutReachTheBackendAndTheSignInScreen() {
        // Registering the driver lets the password change and delete act on this account.
        backend.drivers += driver
        val binding = accountInfo()
        binding.passwordInput.setText("new secret")
        binding.changePasswordButton.performClick()
        // The backend writes the new password into the driver object, so the wait ends when the
        // change has been applied.
        Host.waitFor { driver.password == "new secret" }
        // Delete asks first; No keeps the account.
        binding.deleteButton.performClick()
        // Idling lets the confirmation dialog show before it is looked up.
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        binding.logoutButton.performClick()
        signedOut()
        // The negative answer left the account in place; log-out then emptied the backend's
        // tokens.
        assertEquals(listOf(driver), backend.drivers)
        assertTrue(backend.tokens.isEmpty())
    }

    @Test
    fun confirmedDeleteDropsTheAccountAndSignsOut() {
        backend.drivers += driver
        accountInfo().deleteButton.performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        signedOut()
        assertTrue(backend.drivers.isEmpty())
    }

    @Test
    fun biometricSwitchPromptsAndStoresTheOutcome() {
        // The platform BiometricManager's shadow is set to report that strong biometrics can
        // authenticate, so turning the switch on shows a prompt.
        val manager = Shadow.extract<ShadowBiometricManager>(app.getSystemService(android.hardware.biometrics.BiometricManager::class.java))
        manager.setCanAuthenticate(true)
        manager.setAuthenticatorType(BIOMETRIC_STRONG)
        val fragment = show(BiometricSettingsFragment())
        val switch = FragmentBiometricSettingsBinding.bind(fragment.requireView()).switchView
        assertFalse(switch.isChecked)

        // Setting isChecked runs the switch's listener as a user toggle would; the idle lets the
        // prompt start.
        switch.isChecked = true
        idle()
        // A successful prompt stores true and shows the success toast.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        idle()
        assertTrue(settings.getBoolean("prefKeyIsBiometricEnabled", false))
        assertTrue(ShadowToast.showedToast(app.getString(R.string.activity_biometrics_ok)))

        // Turning the switch off stores false at once, with no prompt and no idle needed.
        switch.isChecked = false
        assertFalse(settings.getBoolean("prefKeyIsBiometricEnabled", true))

        // A cancel code, and any other error, turns the switch off again.
        switch.isChecked = true
        idle()
        // A lockout error turns the switch back off and toasts the prompt's error text.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.ERROR_LOCKOUT, "Too many attempts")
        idle()
        assertFalse(switch.isChecked)
        assertTrue(ShadowToast.showedToast("Too many attempts"))
        switch.isChecked = true
        idle()
        // A user cancel also turns the switch off, and the stored value stays false.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.ERROR_USER_CANCELED, "Cancelled")
        idle()
        assertFalse(switch.isChecked)
        assertFalse(settings.getBoolean("prefKeyIsBiometricEnabled", true))
    }

    @Test
    fun biometricSwitchShowsTheStoredSetting() {
        // A stored true is read when the screen opens, so the switch starts checked.
        settings.edit().putBoolean("prefKeyIsBiometricEnabled", true).commit()
        val fragment = show(BiometricSettingsFragment())
        assertTrue(FragmentBiometricSettingsBinding.bind(fragment.requireView()).switchView.isChecked)
    }

    @Test
    fun displayOptionsSetAndStoreTheNightMode() {
        // The stored MODE_NIGHT_YES (2) is the second option, so only option2 starts checked.
        settings.edit().putInt("prefKeyDisplayMode", AppCompatDelegate.MODE_NIGHT_YES).commit()
        show(DisplaySettingsFragment())
        // A night mode change recreates the activity, so the options are looked up again each time.
        fun options() = FragmentDisplaySettingsBinding.bind(host.get().supportFragmentManager.findFragmentById(android.R.id.content)!!.requireView())
        assertEquals(listOf(false, true, false), options().run { listOf(option1, option2, option3) }.map { it.isChecked })
        // Pairs of option number and the mode it must set: option 3 gives 1 (MODE_NIGHT_NO),
        // option 1 gives -1 (MODE_NIGHT_FOLLOW_SYSTEM), option 2 gives 2 (MODE_NIGHT_YES); option
        // - 1 turns the number into a list index.
        for ((option, mode) in listOf(3 to 1, 1 to -1, 2 to 2)) {
            options().run { listOf(option1, option2, option3) }[option - 1].performClick()
            idle()
            assertEquals(mode, AppCompatDelegate.getDefaultNightMode())
            // The default of 0 matches none of the expected modes, so a missing key fails the
            // check.
            assertEquals(mode, settings.getInt("prefKeyDisplayMode", 0))
            // The options are read again after the recreation, so the new screen must show the
            // chosen option checked.
            assertTrue(options().run { listOf(option1, option2, option3) }[option - 1].isChecked)
        }
    }

    @Test
    fun pickingAMonthShowsItsWeeklyPayments() {
        // Both payments fall in last year, one in March and one in April.
        val year = LocalDate.now().year - 1
        backend.account.payments[driver] = CopyOnWriteArrayList(listOf(
            WeeklyPayment(LocalDate.of(year, 3, 4), "Week 10", 1.5, 20.0),
            WeeklyPayment(LocalDate.of(year, 4, 1), "Week 14", 2.0, 30.0),
        ))
        val fragment = show(WeeklyPaymentListFragment())
        // After setting the year, the month adapter is refilled from monthsOf(selectedYear) and
        // notified so its rows match the chosen year.
        fragment.selectedYear = java.time.Year.of(year)
        val binding: FragmentWeeklyPaymentsBinding = fragment.requireBinding()
        (binding.monthList.adapter as WeeklyPaymentListFragment.MonthAdapter).apply {
            months = WeeklyPaymentListFragment.monthsOf(fragment.selectedYear)
            notifyDataSetChanged()
        }
        idle()
        assertEquals(12, binding.monthList.adapter!!.itemCount)
        // Position 2 is the third month; tapping it loads that month, so only the March payment is
        // listed and selectedMonth, kept on the adapter's companion, reads 3.
        binding.monthList.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        Host.waitFor { binding.paymentList.adapter!!.itemCount == 1 }
        assertEquals(3, WeeklyPaymentListFragment.MonthAdapter.selectedMonth)
        idle()
        // The texts are sorted because their order in the row is not checked; amounts show with
        // two decimals (1.5 as "1.50").
        assertEquals(listOf("1.50", "20.00", "Week 10"), texts(binding.paymentList.getChildAt(0)).sorted())
    }

    @Test
    fun biometricSwitchEndsOffWhereTheDeviceHasNoBiometrics() {
        // With no biometrics available, turning the switch on shows the unavailable toast, turns
        // it back off and never stores true.
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(android.hardware.biometrics.BiometricManager::class.java)).setCanAuthenticate(false)
        val fragment = show(BiometricSettingsFragment())
        val switch = FragmentBiometricSettingsBinding.bind(fragment.requireView()).switchView
        switch.isChecked = true
        idle()
        assertTrue(ShadowToast.showedToast(app.getString(R.string.biometric_unavailable)))
        assertFalse(switch.isChecked)
        assertFalse(settings.getBoolean("prefKeyIsBiometricEnabled", true))
    }

    @Test
    fun theAppStartsInTheSavedDisplayMode() {
        settings.edit().putInt("prefKeyDisplayMode", AppCompatDelegate.MODE_NIGHT_YES).commit() // Dark, as the options store it
        // The app restarted: the process starts with no night mode set, then the application is created.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)
        // Running the application's onCreate again, after the night mode was cleared, is how the
        // stored mode is expected to be applied at start-up.
        app.onCreate()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // The activity's configuration must carry the night flag under UI_MODE_NIGHT_MASK.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, home.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
    }
}
