package com.caltelin.driver.ui.account.profile

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.caltelin.driver.R
import com.caltelin.driver.base.BaseFragment
import com.caltelin.driver.databinding.UpdateProfileBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint(BaseFragment::class)
class UpdateProfileFragment : Hilt_UpdateProfileFragment<UpdateProfileBinding>(
    R.layout.update_profile
) {
    /**
     * Scoped to this fragment, so it is a separate instance from the profile screen's and runs its
     * own load.
     */
    val viewModel: ProfileViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.viewModel = viewModel
        // Tied to the view lifecycle, so collection stops when the view is destroyed; the safe
        // call covers a binding already cleared.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.profileNameState.collectLatest { profileName ->
                binding?.profileHeaderTextView?.text = profileName
            }
        }

        // Only navigates back.
        binding!!.next.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }
}
