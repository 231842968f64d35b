/*
 * Exposes the header text and the included detail edit of the update-profile layout. Every binding
 * hook does nothing, so the views change only when the fragment sets them.
 */
package com.caltelin.driver.databinding

import android.view.View
import android.widget.TextView
import app.ui.binding.ProfileEditBinding
import base.DataBindingBase
import com.caltelin.driver.R
import com.caltelin.driver.ui.account.profile.ProfileViewModel
import com.google.android.material.button.MaterialButton

/** The data binding of layout update_profile with its included detail edit; the fragment fills the views itself. */
class UpdateProfileBinding(root: View) : DataBindingBase(root, 0, null) {
    val profileHeaderTextView: TextView = root.findViewById<TextView>(R.id.profile_header_text_view)!!
    val edit: ProfileEditBinding = ProfileEditBinding.bind(root.findViewById(R.id.profile_edit))
    /**
     * next is the included edit's cancel button, not a separate view.
     */
    val next: MaterialButton = edit.cancelButton

    var viewModel: ProfileViewModel? = null

    override fun executeBindings() = Unit

    override fun invalidateAll() = Unit

    override fun hasPendingBindings() = false

    override fun onFieldChange(localFieldId: Int, fieldId: Int, `object`: Any?) = false
}
