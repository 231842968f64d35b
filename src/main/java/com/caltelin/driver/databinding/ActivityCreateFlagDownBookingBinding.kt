/*
 * Holds the toolbar and form container of the flag-down booking screen. inflate builds the view
 * tree and looks up both children, and it fails at once if either id is absent.
 */
package com.caltelin.driver.databinding

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBinding
import com.caltelin.driver.R

/** The views of layout/activity_create_flag_down_booking. */
class ActivityCreateFlagDownBookingBinding(
    private val rootView: View,
    val toolbar: Toolbar,
    val formContainer: FragmentContainerView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityCreateFlagDownBookingBinding {
            // The view is inflated without a parent, so layout params from the layout's root tag
            // are not applied until the caller attaches the view.
            val view = inflater.inflate(R.layout.activity_create_flag_down_booking, null, false)
            return ActivityCreateFlagDownBookingBinding(
                view,
                ViewCompat.requireViewById(view, R.id.toolbar),
                ViewCompat.requireViewById(view, R.id.form_container),
            )
        }
    }
}
