/*
 * Shows the sign-in form and sends its fields to the shared LoginViewModel. It renders each login
 * state as button enablement and a password error. The location-terms dialog comes either from the
 * local agreement flag before sign-in or from the backend's LocationTermsRequired state. Biometric
 * sign-in and exiting are handed to the host activity.
 */
package com.caltelin.driver.ui.login

import alerts.showMaterialAlert
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.ui.binding.LoginFragmentBinding
import auth.LocationTermsRequired
import com.caltelin.driver.R
import com.caltelin.driver.settings.AppSettings
import dagger.hilt.android.AndroidEntryPoint
import delegates.viewBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import login.LayoutCollectCoroutine
import login.LocationTermsDialogAction
import login.ViewBindingFactory
import state.ErrorState
import state.IdleState
import state.LoadingState
import state.ViewState

/** The sign-in form: company, user name, password. */
@AndroidEntryPoint(Fragment::class)
class LoginFragment : Hilt_LoginFragment(R.layout.fragment_login) {
    /**
     * Implemented by the host activity, which starts the biometric check.
     */
    interface Listener {
        fun onBiometricLogin()
    }

    val binding: LoginFragmentBinding by viewBinding { ViewBindingFactory(1, 4)(this) as LoginFragmentBinding }

    /**
     * Null when the host does not implement Listener; the biometric button then does nothing.
     */
    var listener: Listener? = null

    @Inject
    lateinit var appSettings: AppSettings

    /**
     * Shared with the activity, so LoginActivity's viewModels() gives the same instance and its
     * resumeSession reaches this state.
     */
    private val viewModel: LoginViewModel by activityViewModels()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? Listener
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The location notice comes first, once; agreeing to it goes on to the sign-in.
        binding.signInButton.setOnClickListener {
            // Without the stored agreement flag, which defaults to false, the dialog shows instead
            // of signing in.
            if (appSettings.prefs.getBoolean("prefKeyIsLocationTermsAgreed", false)) proceedLogin(false)
            else requireContext().showMaterialAlert(LocationTermsDialogAction(this, 4))
        }
        binding.btnBiometricLogin.setOnClickListener { listener?.onBiometricLogin() }
        // finishAffinity closes this activity and those below it in the task.
        binding.exitAppButton.setOnClickListener { requireActivity().finishAffinity() }
        // The link stays while the keyboard hides the footer, and brings the footer back.
        binding.showAlternativesButton.setOnClickListener { binding.grpLoginFooter.visibility = View.VISIBLE }
        ViewCompat.requireViewById<View>(view, R.id.privacyPolicyButton).setOnClickListener {
            findNavController().navigate(R.id.urlWebViewFragment, bundleOf(
                "title" to getString(R.string.login_privacy_policy), "url" to getString(R.string.privacy_policy_url)))
        }
        // The installed package's version name, read from the package manager.
        binding.version.text = getString(R.string.login_version,
            requireContext().packageManager.getPackageInfo(requireContext().packageName, 0).versionName)
        viewLifecycleOwner.lifecycleScope.launch { LayoutCollectCoroutine(this@LoginFragment) }
        viewLifecycleOwner.lifecycleScope.launch { viewModel.loginState.collect { render(it) } }
    }

    private fun render(state: ViewState) {
        // Disabled while loading, so a second tap cannot start a parallel sign-in.
        binding.signInButton.isEnabled = state !is LoadingState
        // A null message clears any error that was shown before.
        binding.loginPasswordInputView.error = (state as? ErrorState)?.message
        if (state is LocationTermsRequired) {
            // Reset first, because a StateFlow hands its current value to each new collector, so a
            // recreated view would show the dialog again.
            viewModel.loginState.value = IdleState
            requireContext().showMaterialAlert(LocationTermsDialogAction(this, 1))
        }
    }

    /** Signs in with the form's values; [acceptLocationTerms] accepts the backend's location terms. */
    fun proceedLogin(acceptLocationTerms: Boolean) = viewModel.login(
        binding.loginCompanyInput.text.toString().trim(),
        binding.loginUserInput.text.toString().trim(),
        binding.loginPasswordInput.text.toString(),
        acceptLocationTerms,
    )
}
