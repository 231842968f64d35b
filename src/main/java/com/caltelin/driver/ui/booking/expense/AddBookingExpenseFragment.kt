/*
 * Reads the type and amount fields, builds an Expense and passes it, together with the view model,
 * to saveBookingExpense. It then follows the view model's addExpenseState: an ErrorState's message
 * goes into the message line, and a SuccessState pops back.
 */
package com.caltelin.driver.ui.booking.expense

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.ui.bindings.saveBookingExpense
import com.caltelin.driver.R
import com.caltelin.driver.data.models.Expense
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import state.ErrorState
import state.SuccessState

/** Adds an expense (type and amount) to the booking in its "bookingId" argument; once saved, back to the detail. */
@AndroidEntryPoint(Fragment::class)
class AddBookingExpenseFragment : Hilt_AddBookingExpenseFragment(R.layout.fragment_add_booking_expense) {
    private val viewModel by viewModels<AddBookingExpenseViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val type = ViewCompat.requireViewById<EditText>(view, R.id.expense_type_input)
        val amount = ViewCompat.requireViewById<EditText>(view, R.id.expense_amount_input)
        ViewCompat.requireViewById<View>(view, R.id.expense_save_button).setOnClickListener {
            // An amount that is empty or does not parse is sent as 0.0; for example, "12,5"
            // becomes 0.0 while "12.5" becomes 12.5.
            val expense = Expense(type.text.toString(), amount.text.toString().toDoubleOrNull() ?: 0.0)
            // Launched in the view model's scope, so the save keeps running even if the view goes
            // away first.
            viewModel.viewModelScope.launch { saveBookingExpense(viewModel, expense) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Any state other than ErrorState clears the message line.
            viewModel.addExpenseState.collect { state ->
                ViewCompat.requireViewById<TextView>(view, R.id.expense_message).text = (state as? ErrorState)?.message
                if (state is SuccessState) findNavController().popBackStack()
            }
        }
    }
}
