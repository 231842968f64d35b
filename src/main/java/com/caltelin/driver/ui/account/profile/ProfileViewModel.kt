/*
 * Holds the driver profile screen state: the loaded driver outcome, values derived from it, an
 * outcome for each kind of update, and one-off sign-out events. refresh fetches the profile into
 * driverOutcome, and init runs it first. Each derived driver value is recomputed through getDriver
 * whenever that outcome changes, and it is null until a Success arrives. Each update method runs
 * one UserManager call and reports Loading and then its result on its own outcome flow. Logout and
 * account deletion clear the session on success, then emit the outcome to events.
 */
package com.caltelin.driver.ui.account.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.caltelin.driver.base.Outcome
import com.caltelin.driver.data.models.Driver
import com.caltelin.driver.data.repos.UserManager
import com.caltelin.driver.network.ApiErrorHandler
import com.caltelin.driver.settings.SessionManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * The opt-in is needed because mapLatest is marked experimental.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@HiltViewModel
class ProfileViewModel @Inject constructor(
    val sessionManager: SessionManager,
    val userManager: UserManager,
    val apiErrorHandler: ApiErrorHandler
): ViewModel() {
    /**
     * Starts Idle; refresh moves it to Loading (unless hidden) and then to whatever
     * UserManager.profile returns.
     */
    val driverOutcome = MutableStateFlow<Outcome<Driver>>(Outcome.Idle)
    val driverOutcomeFlow: StateFlow<Outcome<Driver>> = driverOutcome.asStateFlow()

    /**
     * Recomputed from SessionManager each time profileUpdateFlow emits; Eagerly starts collecting
     * at creation, so the value is null until the first emission.
     */
    val profileNameState = userManager.profileUpdateFlow
        .mapLatest { sessionManager.userName() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    val profileEmailState = userManager.profileUpdateFlow
        .mapLatest { sessionManager.userEmail() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    val profilePhoneState = userManager.profileUpdateFlow
        .mapLatest { sessionManager.userPhone() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Each lambda ignores the emitted value and reads the current one through getDriver, so Idle,
     * Loading and Failure all map to null: a refresh that sets Loading turns these to null until
     * the new result arrives.
     */
    val profileNameFlow = driverOutcomeFlow
        .mapLatest { getDriver()?.fullName }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    val profileEmailFlow = driverOutcomeFlow
        .mapLatest { getDriver()?.email }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    val profilePhoneFlow = driverOutcomeFlow
        .mapLatest { getDriver()?.phone }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    val profileAddressFlow = driverOutcomeFlow
        .mapLatest { getDriver()?.address }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    val profileVehicleFlow = driverOutcomeFlow
        .mapLatest { getDriver()?.vehicle }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * These collect the mutable flow directly, which emits the same values as driverOutcomeFlow.
     */
    val profileLicenceFlow = driverOutcome
        .mapLatest { getDriver()?.vehicleLicenseBit }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    val profileBankFlow = driverOutcome
        .mapLatest { getDriver()?.accountNumber }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    /**
     * An uppercased copy of the address, e.g. "12 main st" becomes "12 MAIN ST"; null stays null.
     */
    val profileAddressState = driverOutcome
        .mapLatest { getDriver()?.address?.uppercase() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    val profileLicenceState = driverOutcome
        .mapLatest { getDriver()?.vehicleLicenseBit?.uppercase() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)
    /**
     * Rebuilt from SessionManager.userInfo on every driver outcome change, with first and last
     * name on two lines; a missing part becomes empty, so first name Ann with no last name gives
     * Ann followed by a newline.
     */
    val profileHeaderName = driverOutcome
        .mapLatest {
            "${sessionManager.userInfo?.firstName.orEmpty()}\n${sessionManager.userInfo?.lastName.orEmpty()}"
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * With no replay or buffer, an event emitted while nothing collects events is dropped, and
     * emit waits until every current collector has taken it.
     */
    val eventFlow = MutableSharedFlow<Any>()
    val events: SharedFlow<Any> = eventFlow.asSharedFlow()

    /**
     * Each update kind has its own outcome, so a screen watching the bank save does not react to a
     * photo save.
     */
    val detailsUpdateOutcome = MutableStateFlow<Outcome<Any>>(Outcome.Idle)
    val detailsUpdateFlow: StateFlow<Outcome<Any>> = detailsUpdateOutcome.asStateFlow()
    val photoUpdateOutcome = MutableStateFlow<Outcome<Any>>(Outcome.Idle)
    val photoUpdateFlow: StateFlow<Outcome<Any>> = photoUpdateOutcome.asStateFlow()
    val passwordUpdateOutcome = MutableStateFlow<Outcome<Any>>(Outcome.Idle)
    val passwordUpdateFlow: StateFlow<Outcome<Any>> = passwordUpdateOutcome.asStateFlow()
    val vehicleUpdateOutcome = MutableStateFlow<Outcome<Any>>(Outcome.Idle)
    val vehicleUpdateFlow: StateFlow<Outcome<Any>> = vehicleUpdateOutcome.asStateFlow()
    val bankUpdateOutcome = MutableStateFlow<Outcome<Any>>(Outcome.Idle)
    val bankUpdateFlow: StateFlow<Outcome<Any>> = bankUpdateOutcome.asStateFlow()

    // The loaded driver, or null while the profile is not loaded successfully
    fun getDriver(): Driver? =
        if (driverOutcomeFlow.value is Outcome.Success) {
            // The generic argument of Success is erased at runtime, hence the suppression; the
            // flow's declared type makes the data a Driver.
            @Suppress("UNCHECKED_CAST")
            (driverOutcomeFlow.value as Outcome.Success<Driver>).data
        } else {
            null
        }

    /**
     * With hideBanner true the old outcome stays visible until the new one replaces it; otherwise
     * Loading is shown first.
     */
    fun refresh(hideBanner: Boolean) {
        viewModelScope.launch {
            if (!hideBanner) {
                driverOutcome.value = Outcome.Loading
            }
            driverOutcome.value = userManager.profile()
        }
    }

    /**
     * All three fields go in one request, under the keys fullName, phone and email.
     */
    fun updateDetails(fullName: String, phone: String, email: String) = update(detailsUpdateOutcome) {
        userManager.updateProfile(mapOf("fullName" to fullName, "phone" to phone, "email" to email))
    }

    fun updatePhoto(photo: String) = update(photoUpdateOutcome) { userManager.updateProfile(mapOf("photo" to photo)) }

    fun updatePassword(password: String) = update(passwordUpdateOutcome) { userManager.updatePassword(password) }

    fun updateVehicle(vehicle: String) = update(vehicleUpdateOutcome) { userManager.updateProfile(mapOf("vehicle" to vehicle)) }

    fun updateBank(accountNumber: String) = update(bankUpdateOutcome) {
        userManager.updateProfile(mapOf("accountNumber" to accountNumber))
    }

    /** [outcome] is Loading while [call] runs, then its result. */
    private fun update(outcome: MutableStateFlow<Outcome<Any>>, call: suspend () -> Outcome<Any>) {
        // Loading is written before the call so collectors see it in progress; the returned
        // outcome, success or failure, then replaces it.
        viewModelScope.launch {
            outcome.value = Outcome.Loading
            outcome.value = call()
        }
    }

    /** Logs out on the backend and ends the session whatever it answers; [events] gets the sign-out. */
    fun logout() {
        viewModelScope.launch {
            // The backend result is not checked; the session is cleared as a success regardless.
            userManager.logout()
            signOut(Outcome.Success(Unit))
        }
    }

    /** Only an account the backend deleted ends the session; [events] gets the outcome either way. */
    fun deleteAccount() {
        viewModelScope.launch { signOut(userManager.deleteAccount()) }
    }

    private suspend fun signOut(outcome: Outcome<Unit>) {
        // Clearing before emitting means a collector reacting to the event already sees an empty
        // session.
        if (outcome is Outcome.Success) sessionManager.clear()
        eventFlow.emit(outcome)
    }

    init {
        // Loads the profile once per ViewModel instance without passing through Loading.
        refresh(hideBanner = true)
    }
}
