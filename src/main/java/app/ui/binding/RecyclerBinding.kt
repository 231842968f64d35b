/*
 * Gives typed access to a layout with one RecyclerView; getRoot returns the LinearLayout that
 * wraps it.
 */
package app.ui.binding

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** One list (BindingFactory kind 16). */
class RecyclerBinding(
    val rootLayout: LinearLayout,
    val recycler: RecyclerView,
) : ViewBinding {
    override fun getRoot() = rootLayout
}
