/*
 * Runs the account screen on top of ProfileViewModel. The layout's binding gets both the view
 * model and this fragment, so the layout can reach save, changePassword and confirmDelete. These
 * methods read the inputs and pass them to the view model. Every Success event leads to the
 * sign-in screen, and a Failure shows a toast.
 */
package com.caltelin.driver.ui.account.profile

import alerts.showMaterialAlert
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.home.AlertDialogAction
import app.ui.binding.ProfileFragmentBinding
import com.caltelin.driver.R
import com.caltelin.driver.base.BaseFragment
import com.caltelin.driver.base.Outcome
import com.caltelin.driver.ui.login.LoginActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/** The account details screen: name, phone and email saved together, a new password, log out, delete account. */
@AndroidEntryPoint(BaseFragment::class)
class AccountInfoFragment : Hilt_AccountInfoFragment<ProfileFragmentBinding>(R.layout.profile_fragment) {
    val viewModel: ProfileViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.viewModel = viewModel
        binding!!.fragment = this
        // A sign-out (log out or a deleted account) leads to the sign-in screen; a failed delete shows why.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.events.collect { event ->
                if (event is Outcome.Success<*>) signIn()
                if (event is Outcome.Failure) Toast.makeText(requireContext(), event.message, Toast.LENGTH_LONG).show()
            }
        }
    }

    fun save() = binding!!.run {
        // All three fields go in one call exactly as typed, with no checks here.
        viewModel.updateDetails(nameInput.text.toString(), phoneInput.text.toString(), emailInput.text.toString())
    }

    fun changePassword() = viewModel.updatePassword(binding!!.passwordInput.text.toString())

    fun confirmDelete() = requireContext().showMaterialAlert {
        // The empty lambda and viewModel::deleteAccount are the dialog's two actions; only the
        // second one deletes.
        AlertDialogAction(0, getString(R.string.account_delete_title), getString(R.string.account_delete_message), {}, viewModel::deleteAccount)(this)
    }

    private fun signIn() {
        // NEW_TASK with CLEAR_TASK drops the app's other screens, so Back cannot return to the
        // signed-out account, and finish ends this activity as well.
        startActivity(Intent(requireContext(), LoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        requireActivity().finish()
    }
}
