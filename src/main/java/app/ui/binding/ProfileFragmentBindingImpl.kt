package app.ui.binding

import android.view.View
import androidx.core.view.isVisible
import androidx.databinding.ViewDataBindingKtx
import com.caltelin.driver.R
import com.caltelin.driver.base.Outcome

/**
 * The account details screen's binding (layout profile_fragment): the inputs take the driver's name, phone
 * and email when a profile load ends, the progress bars show while an update runs, a failed update's
 * message shows on its input, and the buttons call the fragment and the view model.
 */
class ProfileFragmentBindingImpl(component: Any?, root: View) : ProfileFragmentBinding(
    component, root, root.findViewById(R.id.account_save_button), root.findViewById(R.id.account_change_password_button),
    root.findViewById(R.id.account_logout_button), root.findViewById(R.id.account_delete_button),
    root.findViewById(R.id.account_email_text), root.findViewById(R.id.account_phone_progress),
    root.findViewById(R.id.account_name_progress), root.findViewById(R.id.account_email_progress),
    root.findViewById(R.id.account_password_progress), root.findViewById(R.id.account_list),
    root.findViewById(R.id.account_name_input), root.findViewById(R.id.account_phone_input),
    root.findViewById(R.id.account_email_input), root.findViewById(R.id.account_password_input),
) {
    /** The local fields changed since the last binding (bit 0 the profile load, 1 details, 2 password); all at first. */
    private var dirtyFlags = -1

    init {
        setRootTag(root)
        invalidateAll()
    }

    override fun hasPendingBindings() = synchronized(this) { dirtyFlags != 0 }

    override fun invalidateAll() {
        synchronized(this) { dirtyFlags = -1 }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, fieldId: Int, `object`: Any?): Boolean {
        synchronized(this) { dirtyFlags = dirtyFlags or (1 shl localFieldId) }
        return true
    }

    override fun executeBindings() {
        val dirty = synchronized(this) { dirtyFlags.also { dirtyFlags = 0 } }
        val model = viewModel ?: return
        listOf(model.driverOutcomeFlow, model.detailsUpdateFlow, model.passwordUpdateFlow)
            .forEachIndexed { id, flow -> ViewDataBindingKtx.updateStateFlowRegistration(this, id, flow) }
        if (dirty and 1 != 0) model.getDriver()?.let { driver ->
            emailText.text = driver.email
            nameInput.setText(driver.fullName)
            phoneInput.setText(driver.phone)
            emailInput.setText(driver.email)
        }
        val details = model.detailsUpdateFlow.value
        listOf(nameProgress, phoneProgress, emailProgress).forEach { it.isVisible = details is Outcome.Loading }
        nameInput.error = (details as? Outcome.Failure)?.message
        val password = model.passwordUpdateFlow.value
        passwordProgress.isVisible = password is Outcome.Loading
        passwordInput.error = (password as? Outcome.Failure)?.message
        if (dirty and 4 != 0 && password is Outcome.Success) passwordInput.setText("")
        saveButton.setOnClickListener { fragment?.save() }
        changePasswordButton.setOnClickListener { fragment?.changePassword() }
        logoutButton.setOnClickListener { model.logout() }
        deleteButton.setOnClickListener { fragment?.confirmDelete() }
    }
}
