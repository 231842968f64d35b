/*
 * Reacts to a successful sign-in while the login activity is at least started. It stores the
 * offered rejection reasons, then ends login, resumes it, or first asks once whether to turn on
 * biometric sign-in. Whether that question is asked depends on the launch intent's type extra, the
 * session's mobile state and a one-time tutorial flag in settings.
 */
package login

import android.os.Build
import androidx.biometric.BiometricManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import auth.LoginSuccess
import com.caltelin.driver.R
import com.caltelin.driver.ui.login.LoginActivity
import util.PreferencesUtil

/**
 * repeatOnLifecycle starts this block each time the activity reaches STARTED and cancels it when
 * the activity stops. It returns only once the lifecycle is destroyed, and login states other than
 * success are ignored.
 */
suspend fun LifecycleStartCoroutine(activity: LoginActivity) = activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
    activity.viewModel.loginState.collect { authState ->
        if (authState is LoginSuccess) {
            val config = authState.config
            // The sign-in's configuration carries the reasons a driver may give for rejecting an offer.
            (config?.get("rejectionReasons") as? List<*>)?.let { reasons ->
                val sessionManager = activity.sessionManager
                // Each entry becomes a string before JSON encoding, so a null entry is stored as
                // "null". When config is null or the entry is not a list, the stored value is left
                // as it was.
                sessionManager.prefs.edit().putString("prefKeyRejectionReasons", sessionManager.rejectionReasonsAdapter.toJson(reasons.map(Any?::toString))).apply()
            }
            if (activity.skipBiometric) {
                activity.finishLogin("onUserAuthenticationComplete: Skip biometric")
            } else {
                // Only launches that are not booking-offer notifications, and whose session has no
                // active mobile state, reach the biometric question. Example: with no extras and
                // an active mobile state this stays false, so login finishes in the final else
                // branch.
                var needsEnableBiometricDialog = false
                val extras = activity.intent.extras
                if (extras?.getString("type") != "NEW_BOOKING_OFFER") {
                    val repository = activity.viewModel.repository
                    val mobileState = repository.session.mobileState
                    if (mobileState == null || !mobileState.isActive()) needsEnableBiometricDialog = true
                }
                if (needsEnableBiometricDialog) {
                    val sharedPrefs = activity.settings().prefs
                    val tutorialKey = "prefKeyIsBiometricTutorialDone"
                    // This flag is set once the prompt has been offered, so later sign-ins skip
                    // the prompt and resume login with false.
                    if (sharedPrefs.getBoolean(tutorialKey, false)) {
                        activity.resumeLogin(false)
                    } else {
                        // The flag is written before any hardware check, so a device without
                        // usable biometrics is not asked again either.
                        PreferencesUtil.putBoolean(activity.settings().prefs, "prefKeyIsBiometricTutorialDone", true)
                        val it = activity.packageManager
                        // From Android 10, face and iris hardware also count. On older releases
                        // only a fingerprint sensor does, so on Android 9 a face-only device
                        // counts as having no biometrics.
                        val hasBiometrics = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            it.hasSystemFeature("android.hardware.fingerprint") ||
                                    it.hasSystemFeature("android.hardware.biometrics.face") ||
                                    it.hasSystemFeature("android.hardware.biometrics.iris")
                        } else {
                            it.hasSystemFeature("android.hardware.fingerprint")
                        }
                        // Hardware alone is not enough: the biometric manager must also report
                        // that authentication can succeed now, which rules out, for example, a
                        // device with nothing enrolled.
                        if (hasBiometrics && activity.biometricHelper().biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS) {
                            activity.isBiometricDialogShowing = true
                            activity.showMaterialAlert {
                                setNotCancelable()
                                setTitle(R.string.setting_enable_biometrics_notification)
                                setMessage(R.string.setting_enable_biometrics_notification_msg)
                                // Accepting hands control to the biometric helper, and this branch
                                // does not call finishLogin itself.
                                setPositiveButton(R.string.dialog_accept) {
                                    activity.biometricHelper().enableBiometric(activity, true)
                                    it.dismiss()
                                }
                                setNegativeButton(R.string.dialog_decline) {
                                    activity.settings().setBiometricEnabled(false)
                                    it.dismiss()
                                    activity.finishLogin("showEnableBiometricDialog: user cancelled")
                                }
                            }
                        } else {
                            activity.finishLogin("onUserAuthenticationComplete: No biometric available")
                        }
                    }
                } else {
                    val extras2 = activity.intent.extras
                    // A booking-offer launch drops any offer kept in the session preferences
                    // before login finishes.
                    if (extras2?.getString("type") == "NEW_BOOKING_OFFER") {
                        val sessionManager = activity.sessionManager
                        val sessionPrefs = sessionManager.prefs
                        val offerKey = "prefKeySavedOffer"
                        if (sessionPrefs.contains(offerKey)) {
                            sessionManager.prefs.edit().let { editor ->
                                editor.remove("prefKeySavedOffer").apply()
                            }
                        }
                    }
                    activity.finishLogin("onUserAuthenticationComplete: Notification login")
                }
            }
        }
    }
}
