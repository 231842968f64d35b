/*
 * Edits one profile detail, chosen by the "detail" argument, on a fragment-scoped ProfileViewModel
 * that loads the profile itself when created. Once the profile has loaded, the field and photo are
 * filled from it. Save sends the typed text through the matching update. That update's outcome
 * then drives the screen: a failure message shows as the field error, and a success pops back.
 */
package com.caltelin.driver.ui.account.profile

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import coil.load
import com.caltelin.driver.R
import com.caltelin.driver.base.BaseFragment
import com.caltelin.driver.base.Outcome
import com.caltelin.driver.data.models.Driver
import com.caltelin.driver.databinding.UpdateProfileBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/** A detail a profile row names: its title, its value in the profile, its update and that update's outcome. */
private class Detail(val title: Int, val value: (Driver) -> String?, val update: (String) -> Unit, val outcome: StateFlow<Outcome<Any>>)

@AndroidEntryPoint(BaseFragment::class)
class UpdateProfileFragment : Hilt_UpdateProfileFragment<UpdateProfileBinding>(
    R.layout.update_profile
) {
    val viewModel: ProfileViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.viewModel = viewModel
        viewLifecycleOwner.lifecycleScope.launch {
            // The header follows the session name, which is null until profileUpdateFlow first
            // emits.
            viewModel.profileNameState.collectLatest { profileName ->
                binding?.profileHeaderTextView?.text = profileName
            }
        }

        // The next button acts as the system back.
        binding!!.next.setOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        // The profile row tapped names the detail edited here; a saved one goes back to the profile.
        val edit = binding!!.edit
        // "photo" and "vehicle" pick their rows; any other value, including a missing argument,
        // falls to the bank account row.
        val detail = when (requireArguments().getString("detail")) {
            "photo" -> Detail(R.string.profile_photo, Driver::photo, viewModel::updatePhoto, viewModel.photoUpdateFlow)
            "vehicle" -> Detail(R.string.profile_vehicle, Driver::vehicle, viewModel::updateVehicle, viewModel.vehicleUpdateFlow)
            else -> Detail(R.string.profile_bank, Driver::accountNumber, viewModel::updateBank, viewModel.bankUpdateFlow)
        }
        edit.nameText.setText(detail.title)
        viewLifecycleOwner.lifecycleScope.launch {
            // Only a successful profile fills the screen, so Idle, Loading and Failure leave the
            // field as it is; each new success overwrites whatever was typed.
            viewModel.driverOutcomeFlow.collect {
                val driver = viewModel.getDriver() ?: return@collect
                // When the photo fails to load, the placeholder is shown instead.
                edit.photoView.load(driver.photo) { error(R.drawable.ic_image_placeholder) }
                edit.inputField.setText(detail.value(driver))
            }
        }
        edit.saveButton.setOnClickListener { detail.update(edit.inputField.text.toString()) }
        viewLifecycleOwner.lifecycleScope.launch {
            // A StateFlow delivers its current value first, so the error starts cleared from Idle;
            // Loading clears it too, Failure sets its message, and Success leaves the screen.
            detail.outcome.collect {
                edit.inputField.error = (it as? Outcome.Failure)?.message
                if (it is Outcome.Success) findNavController().popBackStack()
            }
        }
    }
}
