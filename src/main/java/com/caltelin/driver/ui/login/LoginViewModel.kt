/*
 * Holds the sign-in state and runs each sign-in through the auth API. A session that needs the
 * location terms is not saved and is reported as LocationTermsRequired; any other session is saved
 * before LoginSuccess is emitted. resumeSession skips the API and emits success from the saved
 * session.
 */
package com.caltelin.driver.ui.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import auth.AuthApi
import auth.LocationTermsRequired
import auth.LoginRequest
import auth.LoginSuccess
import com.caltelin.driver.di.user.UserComponentManager
import com.caltelin.driver.network.ApiErrorHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import state.ErrorStateFactory
import state.IdleState
import state.ViewState

@HiltViewModel
class LoginViewModel @Inject constructor(
    val repository: UserComponentManager,
    private val authApi: AuthApi,
    private val apiErrorHandler: ApiErrorHandler,
) : ViewModel() {
    /** Idle, loading, LoginSuccess, LocationTermsRequired or the error of the last sign-in. */
    val loginState = MutableStateFlow<ViewState>(IdleState)

    fun login(company: String, userName: String, password: String, acceptLocationTerms: Boolean) {
        viewModelScope.launch {
            // Emitted first, so the form disables its button while the call runs.
            loginState.value = ErrorStateFactory.loading()
            loginState.value = try {
                val session = authApi.login(LoginRequest(company, userName, password, acceptLocationTerms))
                // The session is not saved in this case.
                if (session.locationTermsRequired) {
                    LocationTermsRequired
                } else {
                    // Saved before the success state is set, so collectors that react to it find
                    // the session in place.
                    repository.session.save(session)
                    LoginSuccess(session.config)
                }
            } catch (e: Exception) {
                // Any failure becomes an error state carrying the handler's message for it.
                ErrorStateFactory.error(apiErrorHandler.messageFor(e), e, true)
            }
        }
    }

    /** Signs in again on the saved session (after a biometric check). */
    fun resumeSession() {
        // The config is null when no session is saved.
        loginState.value = LoginSuccess(repository.session.session?.config)
    }
}
