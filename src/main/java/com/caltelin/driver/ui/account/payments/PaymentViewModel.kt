/*
 * Holds the payments screen's state as one flow. It starts Idle, and each load sets it to Loading
 * and then to the Outcome that userManager.weeklyPayments returns for the date.
 */
package com.caltelin.driver.ui.account.payments

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.caltelin.driver.base.Outcome
import com.caltelin.driver.data.models.PaymentModel
import com.caltelin.driver.data.repos.UserManager
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalDate
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class PaymentViewModel @Inject constructor(private val userManager: UserManager) : ViewModel() {
    val payments = MutableStateFlow<Outcome<List<PaymentModel>>>(Outcome.Idle)
    private var loadJob: Job? = null

    /** Loads the weekly payments of [date]'s month; a newer load replaces one still running. */
    fun loadPayments(date: LocalDate) {
        // Cancelling the previous load first stops a slow earlier month from overwriting the
        // result of the month asked for after it.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            payments.value = Outcome.Loading
            payments.value = userManager.weeklyPayments(date)
        }
    }
}
