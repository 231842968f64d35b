/*
 * Keeps the profile screen in step with ProfileViewModel by hand. Setting viewModel marks the
 * binding dirty and requests a rebind. When a lifecycle owner is set, it also collects the outcome
 * flow merged with the seven field flows and rebinds at once on each emission. executeBindings
 * reads the current value of every flow rather than the emitted one, so it shows the latest state.
 * Setting host wires the click listeners to the fragment.
 */
package com.caltelin.driver.databinding

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import base.DataBindingBase
import coil.load
import com.caltelin.driver.R
import com.caltelin.driver.base.Outcome
import com.caltelin.driver.ui.account.profile.ProfileViewModel
import com.caltelin.driver.ui.account.profile.UserProfileFragment
import com.caltelin.driver.widgets.ReactiveLayout
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch

/**
 * The data binding of layout profile: the loaded driver's fields, a progress bar while the profile
 * loads and the failure's message, bound again on each change of the view model's flows.
 * reactiveLayout's onRefresh runs when the SwipeRefreshLayout around it is pulled. The edit button opens
 * the host's account details, the photo, vehicle and bank rows the edit of their detail.
 */
class ProfileBinding(root: View) : DataBindingBase(root, 0, null) {
    val reactiveLayout: ReactiveLayout = root.findViewById<ReactiveLayout>(R.id.reactive_layout)!!
    private val progress: ProgressBar = root.findViewById<ProgressBar>(R.id.profile_progress)!!
    private val message: TextView = root.findViewById<TextView>(R.id.profile_message)!!
    /**
     * The order matches shownFlows: the value at index i goes into the TextView at index i.
     */
    private val fields: List<TextView> = listOf(
        R.id.profile_name, R.id.profile_email, R.id.profile_phone, R.id.profile_address,
        R.id.profile_vehicle, R.id.profile_licence, R.id.profile_bank,
    ).map { root.findViewById<TextView>(it)!! }
    private val photo: ImageView = root.findViewById<ImageView>(R.id.profile_photo)!!
    private var dirty = true

    var host: UserProfileFragment? = null
        set(value) {
            field = value
            root.findViewById<View>(R.id.profile_edit_button)!!.setOnClickListener { value?.editAccount() }
            // Each listener calls through the host captured when it was set. Setting host to null
            // keeps the listeners, but they then do nothing.
            mapOf(R.id.profile_photo to "photo", R.id.profile_vehicle to "vehicle", R.id.profile_bank to "bank").forEach { (id, detail) ->
                root.findViewById<View>(id)!!.setOnClickListener { value?.editDetail(detail) }
            }
        }

    var viewModel: ProfileViewModel? = null
        set(value) {
            field = value
            invalidateAll()
            // With a null view model the setter stops after invalidateAll, and no collection
            // starts.
            val flows = value?.let { listOf(it.driverOutcomeFlow) + it.shownFlows() } ?: return
            lifecycleOwner?.lifecycleScope?.launch {
                merge(*flows.toTypedArray()).collect {
                    dirty = true
                    executePendingBindings()
                }
            }
        }

    private fun ProfileViewModel.shownFlows() = listOf(
        profileNameFlow, profileEmailFlow, profilePhoneFlow, profileAddressState,
        profileVehicleFlow, profileLicenceState, profileBankFlow,
    )

    override fun executeBindings() {
        dirty = false
        val outcome = viewModel?.driverOutcomeFlow?.value
        progress.isVisible = outcome is Outcome.Loading
        message.text = (outcome as? Outcome.Failure)?.message
        val values = viewModel?.shownFlows()?.map { it.value }
        // values is null when there is no view model, so every field is cleared. With a view model
        // it has seven entries, one per field.
        fields.forEachIndexed { i, view -> view.text = values?.get(i) }
        // A failed load shows ic_image_placeholder.
        photo.load(viewModel?.getDriver()?.photo) { error(R.drawable.ic_image_placeholder) }
    }

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun hasPendingBindings() = dirty

    override fun onFieldChange(localFieldId: Int, fieldId: Int, `object`: Any?) = false
}
