/*
 * Shows the profile from a fragment-scoped ProfileViewModel bound into the layout, with this
 * fragment as host. Pull to refresh reloads it with the Loading state shown. The two edit methods
 * open the account info screen or the single-detail editor.
 */
package com.caltelin.driver.ui.account.profile

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.caltelin.driver.R
import com.caltelin.driver.base.BaseFragment
import com.caltelin.driver.base.Outcome
import com.caltelin.driver.databinding.ProfileBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class UserProfileFragment : Hilt_UserProfileFragment<ProfileBinding>(
    R.layout.profile
) {
    private val viewModel: ProfileViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.viewModel = viewModel
        binding!!.host = this

        // Passing false shows Loading while the pull-to-refresh reload runs.
        binding!!.reactiveLayout.onRefresh = {
            viewModel.refresh(false)
        }
        // Back from the edit screens, the profile is loaded again from the backend.
        if (viewModel.driverOutcomeFlow.value != Outcome.Idle) viewModel.refresh(true)
    }

    fun editAccount() = findNavController().navigate(R.id.nav_account_info)

    /**
     * The detail string becomes the "detail" argument UpdateProfileFragment reads: "photo" or
     * "vehicle" select those rows, and anything else opens the bank account row.
     */
    fun editDetail(detail: String) = findNavController().navigate(R.id.nav_update_profile, bundleOf("detail" to detail))
}
