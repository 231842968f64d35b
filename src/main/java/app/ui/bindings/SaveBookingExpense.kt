package app.ui.bindings

import app.ui.state.LoadingState
import app.ui.state.SuccessState
import app.ui.state.errors.ErrorStateFactory
import com.caltelin.driver.data.models.Expense
import com.caltelin.driver.data.repos.BookingRepositoryImpl
import com.caltelin.driver.ui.booking.expense.AddBookingExpenseViewModel
import kotlinx.coroutines.CancellationException

/**
 * Adds [expense] to the booking whose id is in the view model's arguments and publishes
 * the loading, success or error state.
 */
suspend fun saveBookingExpense(
  viewModel: AddBookingExpenseViewModel,
  expense: Expense
) {
  try {
    // Loading is published first, so observers see it even if the id lookup or the save below
    // throws.
    viewModel.addExpenseState.value = LoadingState(true)
    val repository = viewModel.repositories.bookingRepository
    val bookingId = viewModel.savedStateHandle.get<String>("bookingId")
      ?: throw IllegalArgumentException("Booking id is missing in arguments!")
    val result = (repository as BookingRepositoryImpl).addExpense(bookingId, expense)
    val data: Any = result
    // Only a list result can mark success as empty. Any other result is never empty.
    viewModel.addExpenseState.value =
      if (data is List<*>) SuccessState(result, data.isEmpty()) else SuccessState(result, false)
  } catch (e: Exception) {
    // A cancelled save (the screen closed) stays cancelled; every other Exception, including the
    // missing booking id and a failed repository cast, ends here as an error state.
    if (e is CancellationException) throw e
    viewModel.addExpenseState.value = ErrorStateFactory.errorState(viewModel.errorMapper.map(e), e, true)
  }
}
