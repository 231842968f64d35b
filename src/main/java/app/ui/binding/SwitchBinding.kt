/*
 * Gives typed access to a layout with one MaterialSwitch, stored beside the LinearLayout root that
 * getRoot returns.
 */
package app.ui.binding

import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.materialswitch.MaterialSwitch

/** One switch (BindingFactory kind 12). */
class SwitchBinding(
    val rootLayout: LinearLayout,
    val materialSwitch: MaterialSwitch,
) : ViewBinding {
    override fun getRoot() = rootLayout
}
