package com.caltelin.driver.ui.login

import alerts.MaterialAlertBuilder
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricManager
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import app.ui.binding.ActivityToolbarBinding
import biometric.BiometricHandler
import biometric.BiometricListener
import com.caltelin.driver.R
import com.caltelin.driver.settings.AppSettings
import com.caltelin.driver.settings.SessionManager
import com.caltelin.driver.ui.home.HomeActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import login.ConstantFalseLambda
import login.FunctionWrapper
import login.LifecycleStartCoroutine
import login.ViewBindingFactory
import timber.log.Timber

/** The app's start: the sign-in screen; a successful sign-in goes on to the home screen. */
@AndroidEntryPoint(AppCompatActivity::class)
class LoginActivity : Hilt_LoginActivity(), LoginFragment.Listener, BiometricListener {
    val viewModel: LoginViewModel by viewModels()

    @Inject
    lateinit var sessionManager: SessionManager

    @Inject
    lateinit var appSettings: AppSettings

    @Inject
    lateinit var biometricHandler: BiometricHandler

    /** True once the driver signed in with biometrics: then there is nothing to offer. */
    var skipBiometric = false

    /** True while the offer to enable biometrics (and its check) is open. */
    var isBiometricDialogShowing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        installSplashScreen().setKeepOnScreenCondition(FunctionWrapper(ConstantFalseLambda.alwaysFalse))
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        setSupportActionBar((ViewBindingFactory(1, 3)(this) as ActivityToolbarBinding).layoutToolbar)
        // A page with a label titles the bar, so the form's title comes back after the privacy page's.
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
            .addOnDestinationChangedListener { _, destination, _ -> destination.label?.let { title = it } }
        lifecycleScope.launch { LifecycleStartCoroutine(this@LoginActivity) }
    }

    fun settings() = appSettings

    fun biometricHelper() = biometricHandler

    fun canUseBiometricLogin() = appSettings.isBiometricEnabled() && sessionManager.getToken() != null &&
        biometricHandler.biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS

    fun showMaterialAlert(block: MaterialAlertBuilder.() -> Unit) = MaterialAlertBuilder(this).apply(block).show()

    /** Goes on to the home screen unless the biometric offer is still open. */
    fun resumeLogin(biometricDialogShowing: Boolean) {
        isBiometricDialogShowing = biometricDialogShowing
        if (!biometricDialogShowing) finishLogin("resumeLogin")
    }

    fun finishLogin(reason: String) {
        Timber.d(reason)
        startActivity(Intent(this, HomeActivity::class.java))
        finish()
    }

    override fun onBiometricLogin() = biometricHandler.authenticate(this)

    override fun onBiometricSuccess() {
        if (isBiometricDialogShowing) {
            appSettings.setBiometricEnabled(true)
            resumeLogin(false)
        } else {
            skipBiometric = true
            viewModel.resumeSession()
        }
    }

    override fun onBiometricError(errorCode: Int, errorMessage: String?) {
        if (isBiometricDialogShowing) resumeLogin(false)
    }
}
