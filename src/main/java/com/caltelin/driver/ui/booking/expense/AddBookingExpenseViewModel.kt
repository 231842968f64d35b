/*
 * Holds what saving an expense needs: the "bookingId" argument, the user's repositories and the
 * error mapper. These are public, so code outside the class can use them; the class itself only
 * keeps the state.
 */
package com.caltelin.driver.ui.booking.expense

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.caltelin.driver.di.user.UserComponentManager
import com.caltelin.driver.network.ApiErrorHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import state.IdleState
import state.ViewState

/** Adds an expense to the booking named by the "bookingId" argument (app.ui.bindings.saveBookingExpense). */
@HiltViewModel
class AddBookingExpenseViewModel @Inject constructor(
    val savedStateHandle: SavedStateHandle,
    val repositories: UserComponentManager,
    val errorMapper: ApiErrorHandler,
) : ViewModel() {
    /**
     * Starts as IdleState; the fragment reads errors and success from it.
     */
    val addExpenseState = MutableStateFlow<ViewState>(IdleState)
}
