package com.caltelin.driver.ui.account.profile

import androidx.fragment.app.Fragment

/** The account details screen that app.ui.binding.ProfileFragmentBinding names as its fragment. */
class AccountInfoFragment : Fragment()
