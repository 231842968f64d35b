/*
 * Keeps the login screen's footer group and biometric-login button in step with Boolean values
 * collected from a callback flow over the main login layout. A true value hides both. A false
 * value shows the footer, and shows the biometric button only when the fragment's listener is a
 * LoginActivity that allows biometric login.
 */
package login

import android.view.View
import com.caltelin.driver.ui.login.LoginActivity
import com.caltelin.driver.ui.login.LoginFragment
import reactive.ReactiveLayoutFlow

suspend fun LayoutCollectCoroutine(fragment: LoginFragment): Unit {
    val layout = fragment.binding.rlLoginMain
    val producer = ReactiveLayoutFlow(layout, null)
    val flow = kotlinx.coroutines.flow.callbackFlow(producer)
    // Suspends until the flow ends or the calling coroutine is cancelled. Each value reapplies
    // both visibilities, and a visibility is written only when it differs from the current one.
    flow.collect { shouldHide: Boolean ->
        val loginOptionsGroup = fragment.binding.grpLoginFooter
        val loginForm = fragment.binding.btnBiometricLogin
        when {
            shouldHide -> {
                loginOptionsGroup.let { v ->
                    if (v.visibility != View.GONE) v.visibility = View.GONE
                }
            }
            else -> loginOptionsGroup.let { v ->
                if (v.visibility != View.VISIBLE) v.visibility = View.VISIBLE
            }
        }
        when {
            shouldHide -> {
                loginForm.let { v ->
                    if (v.visibility != View.GONE) v.visibility = View.GONE
                }
            }
            else -> {
                // A null listener counts as no biometric login, and a listener that is not a
                // LoginActivity makes the cast throw.
                val b = fragment.listener.let { it != null && (it as LoginActivity).canUseBiometricLogin() }
                if (b) {
                    loginForm.let { v ->
                        if (v.visibility != View.VISIBLE) v.visibility = View.VISIBLE
                    }
                } else {
                    loginForm.let { v ->
                        if (v.visibility != View.GONE) v.visibility = View.GONE
                    }
                }
            }
        }
    }
}
