/*
 * Reflects a ViewState on the quick-messages sheet. The progress bar shows only while loading,
 * success notifies the view model, and an error shows a short toast.
 */
package app.chat.adapter

import android.view.View
import android.widget.Toast
import com.caltelin.driver.R
import state.ErrorState
import state.LoadingState
import state.SuccessState
import state.ViewState

class LoadingStateHandler(
    private val fragment: QuickMessagesBottomSheet
) {

    suspend fun emit(state: ViewState) {
        val progressBar = fragment.binding().pBarLoadMessages
        val loadingVisibility = if (state is LoadingState) View.VISIBLE else View.GONE

        // Visibility is written only when it actually changes.
        if (progressBar.visibility != loadingVisibility) {
            progressBar.visibility = loadingVisibility
        }

        // Loading and any other state change only the progress bar.
        when (state) {
            is SuccessState -> fragment.viewModel.value.onLoadSucceeded()
            is ErrorState -> {
                Toast.makeText(
                    fragment.requireContext(),
                    fragment.getString(R.string.something_went_wrong_msg),
                    Toast.LENGTH_SHORT
                ).show()
            }

            else -> Unit
        }
    }
}
