package com.caltelin.driver.databinding

import android.view.View
import android.widget.TextView
import base.DataBindingBase
import com.caltelin.driver.R
import com.caltelin.driver.ui.account.profile.ProfileViewModel
import com.google.android.material.button.MaterialButton

/** The data binding of layout update_profile; the fragment fills the header itself. */
class UpdateProfileBinding(root: View) : DataBindingBase(root, 0, null) {
    val profileHeaderTextView: TextView = root.findViewById<TextView>(R.id.profile_header_text_view)!!
    val next: MaterialButton = root.findViewById<MaterialButton>(R.id.next)!!

    var viewModel: ProfileViewModel? = null

    override fun executeBindings() = Unit

    override fun invalidateAll() = Unit

    override fun hasPendingBindings() = false

    override fun onFieldChange(localFieldId: Int, fieldId: Int, `object`: Any?) = false
}
